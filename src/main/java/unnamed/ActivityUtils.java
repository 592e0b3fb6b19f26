package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Screen helpers: the TV check (TvDragCallback.isTvDevice does the work; isTelevision is the same)
 * and the TV focus treatment a screen applies once its content is laid out.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the app runs on a TV (or is forced to TV mode); see TvDragCallback.isTvDevice. */
    public static boolean isTvDevice(Context context) {
        return TvDragCallback.isTvDevice(context);
    }

    public static boolean isTelevision(Context context) {
        return TvDragCallback.isTvDevice(context);
    }

    /**
     * Gives the window's focusable views the TV focus outline (8 dp corners, no scaling), as the
     * screens' deferred TV-focus tasks do (DeferredUiTask). The content view always goes through
     * TvFocusHelper, which does nothing off TV; with isTv the whole decor view does too, so views
     * outside the content frame, such as the window's own bar, are reachable by D-pad as well.
     * Post it on the content view so that it runs once the layout is attached.
     */
    public static void applyFlags(Window window, boolean isTv) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(window, "window");
        View content = window.findViewById(android.R.id.content);
        if (content != null) {
            // Mask 2 selects the default 8 dp corner radius.
            TvFocusHelper.applyFocusToTree$default(content, 0.0f, 6);
        }
        if (isTv) {
            TvFocusHelper.applyFocusToTree$default(window.getDecorView(), 0.0f, 6);
        }
    }
}
