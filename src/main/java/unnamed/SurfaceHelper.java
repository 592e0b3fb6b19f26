/*
 * Exposes prepare, which hands a SurfaceView to SurfaceUtils.configure.
 */
package unnamed;

import android.view.SurfaceView;

public abstract class SurfaceHelper {
    public static void prepare(SurfaceView view) {
        SurfaceUtils.configure(view);
    }
}
