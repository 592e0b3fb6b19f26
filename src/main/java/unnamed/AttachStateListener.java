/*
 * Attach-state listener whose behaviour is picked by the kind given at construction, with owner
 * cast to a different type for each kind. Kind 1 registers a touch-exploration adapter with the
 * host's accessibility manager on attach and removes one on detach. Kind 2 runs once on the first
 * attach: it unregisters itself and then calls ViewCompatHelper.onAttached on the owner view. On
 * detach, kind 0 and the default branch remove a global layout listener through their host's
 * stored tree observer and then unregister themselves, and kind 3 removes the owner as a global
 * focus change listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the switch branch in both callbacks; in the detach callback, any value other than 0
     * to 3 falls to the pre-draw host branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the kind, since each branch casts it; a mismatch throws
     * ClassCastException when the callback fires.
     */
    public final Object owner;

    public AttachStateListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    private final void ignoreView(View view) {
    }

    private final void ignoreAttached(View view) {
    }

    private final void ignoreDetached(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                return;
            case 1:
                TouchExplorationHost touchExplorationHost = (TouchExplorationHost) obj;
                TouchExplorationListener touchExplorationListener = touchExplorationHost.touchExplorationListener;
                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = touchExplorationHost.accessibilityManager;
                    if (accessibilityManager != null) {
                        WeakHashMap weakHashMap = ViewCompat.a;
                        // The adapter is registered only if the host is attached at this moment;
                        // otherwise nothing is added.
                        if (touchExplorationHost.isAttachedToWindow()) {
                            accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationAdapter(touchExplorationListener));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                View view2 = (View) obj;
                // Unregistering before the helper runs makes this a one-shot, so later
                // re-attachments do not call onAttached again.
                view2.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap2 = ViewCompat.a;
                ViewCompatHelper.onAttached(view2);
                return;
            case 3:
                Intrinsics.e(view, "v");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                LayoutListenerHost layoutListenerHost = (LayoutListenerHost) obj;
                ViewTreeObserver viewTreeObserver = layoutListenerHost.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                    // used, so a dead stored observer is replaced with the view's current one
                    // before removal.
                    if (!viewTreeObserver.isAlive()) {
                        layoutListenerHost.treeObserver = view.getViewTreeObserver();
                    }
                    layoutListenerHost.treeObserver.removeGlobalOnLayoutListener(layoutListenerHost.globalLayoutListener);
                }
                // Unregistering here keeps the detach cleanup from running a second time.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                TouchExplorationHost touchExplorationHost = (TouchExplorationHost) obj;
                TouchExplorationListener touchExplorationListener = touchExplorationHost.touchExplorationListener;
                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = touchExplorationHost.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationAdapter(touchExplorationListener));
                    }
                }
                return;
            case 2:
                return;
            case 3:
                Intrinsics.e(view, "v");
                ViewTreeObserver.OnGlobalFocusChangeListener obj2 = (ViewTreeObserver.OnGlobalFocusChangeListener) this.owner;
                // Any exception from the removal is caught and passed to ResultKt.a rather than
                // propagating out of the callback.
                try {
                    view.getViewTreeObserver().removeOnGlobalFocusChangeListener(obj2);
                    return;
                } catch (Throwable th) {
                    ResultKt.a(th);
                    return;
                }
            default:
                // Same steps as kind 0, applied to a PreDrawHost's observer and layout listener.
                PreDrawHost preDrawHost = (PreDrawHost) obj;
                ViewTreeObserver viewTreeObserver2 = preDrawHost.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        preDrawHost.treeObserver = view.getViewTreeObserver();
                    }
                    preDrawHost.treeObserver.removeGlobalOnLayoutListener(preDrawHost.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
