/*
 * Drives the views of a VisibilityHost from animation callbacks, with kind choosing which views
 * change. Start callbacks mostly make views visible or run the host's indicator animation, while
 * end callbacks hide views with INVISIBLE. Kinds 2 and 3 instead call applyState, with 4 at start
 * and 0 at end. Each branch reads the host's view fields at callback time and skips any that are
 * null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
   public final int kind;
   public final VisibilityHost owner;

   public VisibilityAnimatorListener(VisibilityHost owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // Kind 1 and any kind outside 0 to 5 fall to the default branch, which only calls the
      // adapter's empty handler.
      switch (this.kind) {
         case 0:
            // INVISIBLE rather than GONE keeps the hidden views' layout space.
            View primary = this.owner.primary;
            if (primary != null) {
               primary.setVisibility(View.INVISIBLE);
            }

            View secondary = this.owner.secondary;
            if (secondary != null) {
               secondary.setVisibility(View.INVISIBLE);
            }

            View tertiary = this.owner.tertiary;
            if (tertiary != null) {
               tertiary.setVisibility(View.INVISIBLE);
            }
            break;
         case 2:
            this.owner.applyState(0);
            break;
         case 3:
            this.owner.applyState(0);
            break;
         case 4:
            // At end, kind 4 hides the footer and kind 5 hides the header, while at start kind 4
            // shows the header and the default branch shows the footer.
            View footer = this.owner.footer;
            if (footer != null) {
               footer.setVisibility(View.INVISIBLE);
            }
            break;
         case 5:
            View header = this.owner.header;
            if (header != null) {
               header.setVisibility(View.INVISIBLE);
            }
            break;
         default:
            super.onAnimationEnd(animation);
            break;
      }
   }

   @Override
   public final void onAnimationStart(Animator animation) {
      switch (this.kind) {
         // Acts only when the content is an AnimatedIndicator and the host is not animated. Any
         // running animation is canceled, then progress runs from its current value to 0 over 250
         // ms, so it continues rather than jumping.
         case 0: {
            View content = this.owner.content;
            if (content instanceof AnimatedIndicator && !this.owner.animated) {
               AnimatedIndicator indi = (AnimatedIndicator) content;
               ValueAnimator animator = indi.animator;
               if (animator.isStarted()) {
                  animator.cancel();
               }

               animator.setFloatValues(indi.progress, 0.0F);
               animator.setDuration(250L);
               animator.start();
            }
            break;
         }
         case 1: {
            View primary = this.owner.primary;
            if (primary != null) {
               primary.setVisibility(View.VISIBLE);
            }

            View secondary = this.owner.secondary;
            if (secondary != null) {
               secondary.setVisibility(View.VISIBLE);
            }

            View tertiary = this.owner.tertiary;
            if (tertiary != null) {
               // The third view becomes visible only when the host is animated; otherwise it stays
               // invisible but keeps its space.
               tertiary.setVisibility(this.owner.animated ? View.VISIBLE : View.INVISIBLE);
            }

            View contentx = this.owner.content;
            if (contentx instanceof AnimatedIndicator && !this.owner.animated) {
               AnimatedIndicator indiz = (AnimatedIndicator) contentx;
               ValueAnimator animator = indiz.animator;
               if (animator.isStarted()) {
                  animator.cancel();
               }

               // Clears reversed and animates progress from its current value toward 1, the mirror
               // image of kind 0.
               indiz.reversed = false;
               animator.setFloatValues(indiz.progress, 1.0F);
               animator.setDuration(250L);
               animator.start();
            }
            break;
         }
         // Kinds 2 and 3 behave the same way in both callbacks.
         case 2:
            this.owner.applyState(4);
            break;
         case 3:
            this.owner.applyState(4);
            break;
         case 4: {
            View header = this.owner.header;
            // Shows the header and shifts it right by its own width, both by translation and by
            // scrolling its content. A width of 0, before layout, gives no shift.
            if (header != null) {
               header.setVisibility(View.VISIBLE);
               View owner = this.owner.header;
               owner.setTranslationX((float) owner.getWidth());
               owner = this.owner.header;
               owner.scrollTo(owner.getWidth(), 0);
            }
            break;
         }
         default: {
            // Covers kind 5 and any kind not listed above.
            View footer = this.owner.footer;
            if (footer != null) {
               footer.setVisibility(View.VISIBLE);
            }
            break;
         }
      }
   }
}
