/*
 * Clears caches: recursively deletes each entry under the activity's cache directory, empties the
 * in-memory poster bitmaps, then shows a short confirmation toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

import org.valvanix.playerz.R;

/** "Clear cache": empties the app's cache folder and the posters held in memory, then says so. */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clear(Activity activity) {
        File[] files = activity.getCacheDir().listFiles();
        // listFiles gives null when the directory cannot be listed, so nothing is deleted.
        if (files != null) {
            for (File file : files) {
                deleteTree(file);
            }
        }
        ImageCache.bitmaps.clear();
        Toast.makeText(activity, R.string.settings_clear_cache_done, Toast.LENGTH_SHORT).show();
    }

    private static void deleteTree(File file) {
        // Children go first because File.delete fails on a non-empty directory; a plain file lists
        // as null, so only its delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
