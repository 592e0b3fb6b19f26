/*
 * Runnable with two behaviours chosen by a mode fixed in the constructor. Mode 0 dispatches a
 * lifecycle event to a registry at most once. Mode 1 re-posts itself on each animation frame while
 * a swipe-dismiss drag helper is still settling, and once settling ends it may call the dismiss
 * listener. The dispatched field has a different job in each mode.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class DeferredDispatch implements Runnable {
   public final int mode;
   public final Object target;
   public final Object argument;
   /**
    * In mode 0 this records that the event has already gone out. In mode 1 it is the constructor
    * flag that decides whether the listener is called once settling ends.
    */
   public boolean dispatched;

   public DeferredDispatch(EventRegistry registry, LifecycleEventType event) {
      this.mode = 0;
      CG.e(registry, "registry");
      CG.e(event, "event");
      this.target = registry;
      this.argument = event;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            if (!this.dispatched) {
               ((EventRegistry) this.target).dispatch((LifecycleEventType) this.argument);
               // Setting the flag after dispatching turns any later run of this object into a
               // no-op.
               this.dispatched = true;
            }
            return;
         default:
            View view = (View) this.target;
            SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.argument;
            DragHelper dragHelper = swipeDismissBehavior.k;
            // While continueSettling returns true, more frames are needed, so the same object is
            // posted for the next animation frame and the listener check is deferred.
            if (dragHelper != null && dragHelper.continueSettling()) {
               WeakHashMap weakHashMap = ViewCompatTags.tags;
               view.postOnAnimation(this);
               return;
            } else if (this.dispatched) {
               DismissListener listener = swipeDismissBehavior.l;
               if (listener != null) {
                  listener.onDismiss(view);
                  return;
               }
               return;
            } else {
               return;
            }
      }
   }

   public DeferredDispatch(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dispatched) {
      this.mode = 1;
      this.argument = swipeDismissBehavior;
      this.target = view;
      this.dispatched = dispatched;
   }
}
