package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's in-memory bitmap cache, keyed by image URL, shared by the poster lists, the detail
 * screen and the backdrop prefetchers. Entries stay for the life of the process.
 */
public final class ImageCache {
    public static final ImageCache INSTANCE = new ImageCache();

    // Image URL -> decoded bitmap. Thread-safe: loaders put from background coroutines while
    // adapters read on the main thread.
    public static final ConcurrentHashMap<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    // Where downloads and decodes run, off the main thread.
    public static final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public static final CoroutineDispatcher ioDispatcher = dispatcher;

    private ImageCache() {
    }

    public static boolean contains(String url) {
        return bitmaps.containsKey(url);
    }

    public static boolean isCached(String url) {
        return contains(url);
    }

    public static void put(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    public static void cacheBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    /** Decodes the stream; null when it holds no image BitmapFactory can read. */
    public static Bitmap decode(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    public static Bitmap decodeStream(InputStream stream) {
        return decode(stream);
    }
}
