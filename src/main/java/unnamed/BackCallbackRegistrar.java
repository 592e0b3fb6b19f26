/*
 * Registers at most one back callback per instance on a view's OnBackInvokedDispatcher and removes
 * it again; registeredCallback records what is registered.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackRegistrar {
    public OnBackInvokedCallback registeredCallback;

    public OnBackInvokedCallback createCallback(BM backHandler) {
        Objects.requireNonNull(backHandler);
        return new R4(backHandler, 1);
    }

    public void registerCallback(BM backHandler, View view, boolean overlay) {
        // Returns early while a callback is held, so repeated calls never register a second one.
        if (this.registeredCallback != null) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        // 1000000 and 0 are the platform's overlay and default priorities.
        int priority = overlay ? 1000000 : 0;
        OnBackInvokedCallback callback = createCallback(backHandler);
        this.registeredCallback = callback;
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public void unregisterCallback(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // Without a dispatcher the field is kept, so later registerCallback calls still return
        // early.
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterOnBackInvokedCallback(this.registeredCallback);
        this.registeredCallback = null;
    }
}
