/*
 * Combines a cached TV-device check with a base class for view drag callbacks. isTvDevice computes
 * its answer once and keeps it in cachedTvMode, which every later call returns whatever context is
 * passed. The drag methods are either abstract or defaults that do nothing or return 0.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

public abstract class TvDragCallback {
  public static Boolean cachedTvMode;

  public static boolean isTvDevice(Context ctx) {
    CG.e(ctx, "ctx");
    Boolean cached = cachedTvMode;
    if (cached != null) return cached;

    Context appCtx = ctx.getApplicationContext();
    if (appCtx == null) appCtx = ctx;
    SharedPreferences prefs = appCtx.getSharedPreferences("valvanix_prefs", 0);
    // The debug flag in valvanix_prefs wins over every hardware check. Because this true result is
    // cached as well, clearing the flag has no effect while the process keeps running.
    if (prefs.getBoolean("debug_force_tv", false)) {
      cachedTvMode = true;
      return true;
    }

    PackageManager pm = ctx.getPackageManager();
    boolean result;
    if (pm.hasSystemFeature("android.software.leanback")
        || pm.hasSystemFeature("android.hardware.type.television")
        || isAmazonFireTv(ctx)) {
      result = true;
    } else {
      Object modeObj = ctx.getSystemService(Context.UI_MODE_SERVICE);
      UiModeManager mgr = modeObj instanceof UiModeManager ? (UiModeManager) modeObj : null;
      // Mode type 4 is UiModeManager's television mode; failing that, a device without a
      // touchscreen is treated as a TV.
      if (mgr != null && mgr.getCurrentModeType() == 4) {
        result = true;
      } else {
        result = !pm.hasSystemFeature("android.hardware.touchscreen");
      }
    }
    cachedTvMode = result;
    return result;
  }

  public static boolean isAmazonFireTv(Context ctx) {
    CG.e(ctx, "ctx");
    // Only devices whose manufacturer passes the od0.k match reach the feature and model checks.
    if (!od0.k(Build.MANUFACTURER, "Amazon", true)) return false;
    PackageManager pm = ctx.getPackageManager();
    if (pm.hasSystemFeature("amazon.hardware.fire_tv")) return true;
    String model = Build.MODEL;
    CG.d(model, "MODEL");
    return od0.r(model, "", true);
  }

  public void onViewCaptured(View capturedChild, int activePointerId) {}
  public void onEdgeTouched() {}
  public void onEdgeDragStarted(int edgeFlags, int pointerId) {}
  public int getDragDirection() { return 0; }

  public abstract boolean tryCaptureView(View child, int pointerId);
  public abstract void onViewPositionChanged(View changedView, int left, int top);
  public abstract void onViewDragStateChanged(int state);
  public abstract void onViewReleased(View releasedChild, float xvel, float yvel);
  public abstract int clampViewPositionHorizontal(View child, int left);
  public abstract int clampViewPositionVertical(View child, int top);
  public int getViewHorizontalDragRange(View child) { return 0; }
}
