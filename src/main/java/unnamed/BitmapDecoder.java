package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;

/** Stream-to-bitmap decoding; the same as ImageCache.decode. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decode(InputStream stream) {
        return ImageCache.decode(stream);
    }
}
