package unnamed;

import android.graphics.Bitmap;

/** Bitmap sizes. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bytes that the bitmap's pixels take. */
    public static int getByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
