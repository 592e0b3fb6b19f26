/*
 * One-shot pre-draw listener. On the first pre-draw it unregisters itself, fades the target view
 * to full opacity with a decelerating curve over a scaled 180 ms, and posts a DecorPostTask
 * shortly after the fade ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public final class FadeInOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
   public final ViewTreeObserver observer;
   public final View target;

   public FadeInOnPreDraw(ViewTreeObserver viewTreeObserver, View view) {
      this.observer = viewTreeObserver;
      this.target = view;
   }

   @Override
   public final boolean onPreDraw() {
      ViewTreeObserver viewTreeObserver = this.observer;
      View view = this.target;
      // The captured observer can stop being alive after the view tree changes; a dead observer
      // cannot be used, so removal falls back to the view's current observer.
      if (viewTreeObserver.isAlive()) {
         viewTreeObserver.removeOnPreDrawListener(this);
      } else {
         view.getViewTreeObserver().removeOnPreDrawListener(this);
      }
      long duration = IntentUtils.scaleDuration(180L);
      view.animate().alpha(1.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
      // The task runs 100 ms after the fade's duration; for example, a scaled duration of 180 ms
      // schedules it at 280 ms.
      view.postDelayed(new DecorPostTask(view, 0), duration + 100);
      // Returning true lets the current frame draw.
      return true;
   }
}
