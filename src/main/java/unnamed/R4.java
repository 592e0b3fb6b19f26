package unnamed;

import android.window.OnBackInvokedCallback;

/** The system back callback that hands the gesture to a back handler (kind 1 is the one used). */
public final class R4 implements OnBackInvokedCallback {
    public final BM handler;
    public final int kind;

    public R4(BM handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        this.handler.handleBackInvoked();
    }
}
