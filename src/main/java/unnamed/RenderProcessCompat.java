package unnamed;

import android.webkit.RenderProcessGoneDetail;

/** Whether a WebView's renderer crashed (rather than being killed to free memory). */
public final class RenderProcessCompat {
    private RenderProcessCompat() {
    }

    public static boolean didCrash(RenderProcessGoneDetail detail) {
        return detail.didCrash();
    }
}
