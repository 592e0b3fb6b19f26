/*
 * One-shot task that sizes a WebView to fit its content inside a dialog and then reveals it. A
 * shared delivery flag makes only the first run act. If the activity is still alive, it sets the
 * WebView height from the scaled content height, capped at maxHeight, lets the view take focus
 * only when the content overflows, re-lays out the holder, sets the alpha to 1 through the
 * callback and restyles the dialog's decor view. If the activity is finishing or destroyed, it
 * dismisses the dialog instead.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class WebViewRevealTask implements Runnable {
   public final DeliveryFlag revealed;
   public final Activity activity;
   public final WebView web;
   /**
    * Upper bound for the WebView height, in the same units as the scaled content height.
    */
   public final int maxHeight;
   public final FrameLayout holder;
   public final BooleanCallback setAlpha;
   public final DialogHost dialog;

   public WebViewRevealTask(DeliveryFlag deliveryFlag, Activity activity, WebView webView, int maxHeight, FrameLayout frameLayout, BooleanCallback searchCallback, DialogHost dialogHost) {
      this.revealed = deliveryFlag;
      this.activity = activity;
      this.web = webView;
      this.maxHeight = maxHeight;
      this.holder = frameLayout;
      this.setAlpha = searchCallback;
      this.dialog = dialogHost;
   }

   @Override
   public final void run() {
      int height;
      DeliveryFlag deliveryFlag = this.revealed;
      Activity activity = this.activity;
      WebView webView = this.web;
      View frameLayout = this.holder;
      BooleanCallback booleanCallback = this.setAlpha;
      DialogHost dialogHost = this.dialog;
      CG.e(deliveryFlag, "$revealed");
      CG.e(activity, "$activity");
      CG.e(webView, "$web");
      CG.e(frameLayout, "$holder");
      CG.e(booleanCallback, "$setAlpha");
      CG.e(dialogHost, "$dialog");
      if (deliveryFlag.k) {
         return;
      }
      // The flag is set before any work, so a second posted run returns at once even if this run
      // fails.
      deliveryFlag.k = true;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         float contentHeight = webView.getContentHeight();
         // For example, a content height of 800 at scale 1.5 gives 1200; with a limit of 1000 the
         // height becomes 1000 and the view is marked scrollable.
         int scale = (int) (webView.getScale() * contentHeight);
         int limit = this.maxHeight;
         if (scale <= 0) {
            // Zero or negative means the content has no height yet, so half the limit is used
            // instead.
            height = limit / 2;
         } else {
            height = scale > limit ? limit : scale;
         }
         // -1 is MATCH_PARENT, so the width fills the holder and only the height is set.
         webView.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
         boolean scrollable = scale > limit;
         // Focus is enabled only when the content is taller than the limit, so the user can scroll
         // inside the view.
         webView.setFocusable(scrollable);
         webView.setFocusableInTouchMode(scrollable);
         frameLayout.requestLayout();
         booleanCallback.invoke(Float.valueOf(1.0f));
         int mode = ThemeStyler.mode;
         Window window = dialogHost.getWindow();
         ThemeStyler.refreshDecorView(window != null ? window.getDecorView() : null);
         return;
      }
      // When the activity is gone, the dialog is dismissed; any error from dismiss is caught and
      // passed on instead of being thrown.
      try {
         dialogHost.dismiss();
      } catch (Throwable t) {
         eI0.a(t);
      }
   }
}
