/*
 * Handles Handler messages in one of two modes fixed at construction. Mode 0 treats message.obj as
 * a bar object. For what 0 it attaches and prepares the bar's view; for what 1 it runs an exit
 * animation or calls b() directly; any other what is left unhandled. Every other mode handles only
 * what 1, by calling e() on the message object. handleMessage returns true exactly when a message
 * is handled.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;
import java.util.WeakHashMap;

public final class SnackbarHandleCallback implements Handler.Callback {
    public final int mode;

    public SnackbarHandleCallback(int i) {
        this.mode = i;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean z = true;
        switch (mode) {
            case 0:
                int i = message.what;
                if (i == 0) {
                    Ka transientBar = (Ka) message.obj;
                    Ja snackbarBaseLayout = transientBar.i;
                    // The view is attached only when it has no parent, so a repeated what 0
                    // message does not add it twice.
                    if (snackbarBaseLayout.getParent() == null) {
                        ViewGroup.LayoutParams layoutParams = snackbarBaseLayout.getLayoutParams();
                        // With params of this type, a new BaseTransientBottomBar behavior is
                        // installed and gravity is set to 80, which is Gravity.BOTTOM.
                        if (layoutParams instanceof Hl) {
                            Hl coordinatorParams = (Hl) layoutParams;
                            BaseTransientBottomBar$Behavior baseTransientBottomBar$Behavior = new BaseTransientBottomBar$Behavior();
                            baseTransientBottomBar$Behavior.t.l = transientBar.t;
                            baseTransientBottomBar$Behavior.l = new X60(transientBar, 12);
                            coordinatorParams.b(baseTransientBottomBar$Behavior);
                            coordinatorParams.g = 80;
                        }
                        // u is true only for the duration of addView and is lowered right after
                        // it.
                        snackbarBaseLayout.u = true;
                        transientBar.g.addView(snackbarBaseLayout);
                        snackbarBaseLayout.u = false;
                        transientBar.e();
                        // The view is left INVISIBLE (4) after being attached; this branch never
                        // makes it visible.
                        snackbarBaseLayout.setVisibility(4);
                    }
                    WeakHashMap weakHashMap = Zo0.a;
                    // If layout has already happened, d() runs now; otherwise only the r flag is
                    // set.
                    if (snackbarBaseLayout.isLaidOut()) {
                        transientBar.d();
                    } else {
                        transientBar.r = true;
                    }
                } else if (i != 1) {
                    z = false;
                } else {
                    Ka transientBar2 = (Ka) message.obj;
                    // arg1 is passed through to the end-of-animation listeners of both animations.
                    int i2 = message.arg1;
                    AccessibilityManager accessibilityManager = transientBar2.s;
                    List<AccessibilityServiceInfo> enabledServices = accessibilityManager != null ? accessibilityManager.getEnabledAccessibilityServiceList(1) : null;
                    // Skip the exit animation while accessibility services are enabled
                    if (accessibilityManager == null || (enabledServices != null && enabledServices.isEmpty())) {
                        Ja snackbarBaseLayout2 = transientBar2.i;
                        if (snackbarBaseLayout2.getVisibility() == 0) {
                            // Animation mode 1 fades from 1 to 0 over duration b. Other modes
                            // slide by the view height plus its bottom margin (for example, 48 +
                            // 16 = 64 px) over duration c.
                            if (snackbarBaseLayout2.getAnimationMode() == 1) {
                                ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                                ofFloat.setInterpolator(transientBar2.d);
                                ofFloat.addUpdateListener(new Da(transientBar2, 0, (byte) 0));
                                ofFloat.setDuration((long) transientBar2.b);
                                ofFloat.addListener(new Ca(transientBar2, i2, 0));
                                ofFloat.start();
                                return z;
                            } else {
                                ValueAnimator valueAnimator = new ValueAnimator();
                                int height = snackbarBaseLayout2.getHeight();
                                ViewGroup.LayoutParams layoutParams2 = snackbarBaseLayout2.getLayoutParams();
                                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                                    height += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                                }
                                valueAnimator.setIntValues(0, height);
                                valueAnimator.setInterpolator(transientBar2.e);
                                valueAnimator.setDuration((long) transientBar2.c);
                                valueAnimator.addListener(new Ca(transientBar2, i2, 2));
                                valueAnimator.addUpdateListener(new Da(transientBar2, 3, (byte) 0));
                                valueAnimator.start();
                                return z;
                            }
                        }
                    }
                    // This is reached when spoken-feedback services are enabled or the view is not
                    // visible; b() then runs with no animation.
                    transientBar2.b();
                }
                return z;
            default:
                // Only what 1 is handled in this mode; any other message returns false, meaning
                // the handler treats it as unhandled.
                if (message.what == 1) {
                    ((a60) message.obj).e();
                } else {
                    z = false;
                }
                return z;
        }
    }
}
