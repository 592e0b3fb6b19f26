package unnamed;

import android.os.Build;
import android.view.SurfaceView;

/** SurfaceView setup: from API 34 the surface follows the view's attachment to the window. */
public final class SurfaceUtils {
    private SurfaceUtils() {
    }

    public static void configure(SurfaceView view) {
        if (Build.VERSION.SDK_INT >= 34) {
            view.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
        }
    }

    /** A sync group (API 34) that holds the next frame until the window's surface has changed. */
    public static android.window.SurfaceSyncGroup newSyncGroup() {
        return new android.window.SurfaceSyncGroup("player-surface");
    }
}
