/*
 * Pre-draw listener that runs a one-shot step once a layout condition holds, with kind choosing
 * which. Kind 0 waits for the owner toolbar's bottom edge to be positive, then unregisters from
 * the RecyclerView's observer and invokes the action. Any other kind waits until the owner's k
 * flag is set or the WebView has content height, unregisters, and posts the Runnable only while k
 * is false, first removing any queued copy. Both branches return true, so drawing is never
 * cancelled.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object owner;
    public final ViewGroup view;
    public final Object action;

    public PreDrawListener(Object obj, ViewGroup viewGroup, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.view = viewGroup;
        this.action = obj2;
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.kind;
        Object obj = this.action;
        ViewGroup view = this.view;
        switch (i) {
            case 0:
                if (((MaterialToolbar) this.owner).getBottom() > 0) {
                    ((RecyclerView) view).getViewTreeObserver().removeOnPreDrawListener(this);
                    ((Action) obj).invoke();
                }
                return true;
            default:
                DeliveryFlag deliveryFlag = (DeliveryFlag) this.owner;
                if (deliveryFlag.k || ((WebView) view).getContentHeight() > 0) {
                    ((WebView) view).getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!deliveryFlag.k) {
                        Runnable runnable = (Runnable) obj;
                        ((WebView) view).removeCallbacks(runnable);
                        ((WebView) view).post(runnable);
                    }
                }
                return true;
        }
    }
}
