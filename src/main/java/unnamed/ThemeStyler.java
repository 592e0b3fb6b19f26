/*
 * Applies a fixed dark look to Android views: light text on dialog buttons and sliders, rounded
 * backgrounds with a faint border, and scrollbars that stay visible. collectScrollViews gathers
 * the scrolling containers of a view tree into a list the caller supplies. The decor-view methods
 * return early unless ActivityUtils.isTvDevice is true. They then post a runnable to the decor
 * view, so its work runs later on that view's message queue and not inside the current call.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;

public final class ThemeStyler {
    public static final int TEXT_PRIMARY;

    public static final int TEXT_SECONDARY;

    static {
        // The static block comes before accentColor in the source, so TEXT_PRIMARY is already set
        // when accentColor copies it; TEXT_PRIMARY is not a compile-time constant, so this textual
        // order matters.
        TEXT_PRIMARY = Color.parseColor("#E4E4E7");
        TEXT_SECONDARY = Color.parseColor("#9A9AA0");
    }

    // The accent that buttons, sliders and dialog text are tinted with here.
    public static final int accentColor = TEXT_PRIMARY;

    // The one dark style this styler applies; callers read it before calling a styling method.
    public static final int DEFAULT_STYLE = 0;

    /**
     * Both mode and state are final and fixed at DEFAULT_STYLE.
     */
    public static final int mode = DEFAULT_STYLE;

    public static final int state = DEFAULT_STYLE;

    // Keeps the vertical scrollbar permanently shown instead of fading out.
    public static void hideScrollBars(ScrollView sv) {
        sv.setVerticalScrollBarEnabled(true);
        sv.setScrollbarFadingEnabled(false);
        // A zero fade duration and the longest possible delay before fading both keep the bar
        // visible. A Throwable from the delay setter goes to eI0.a and does not propagate.
        sv.setScrollBarFadeDuration(0);
        try {
            sv.setScrollBarDefaultDelayBeforeFade(Integer.MAX_VALUE);
        } catch (Throwable th) {
            eI0.a(th);
        }
    }

    /**
     * Depth-first and pre-order: a matching container is added before its descendants, and the
     * search continues inside matched containers. The list is appended to, never cleared.
     */
    public static void collectScrollViews(View root, ArrayList<ViewGroup> out) {
        if ((root instanceof ScrollView) || (root instanceof HorizontalScrollView) || (root instanceof NestedScrollView) || (root instanceof RecyclerView)) {
            out.add((ViewGroup) root);
        }
        if (root instanceof ViewGroup) {
            int n = ((ViewGroup) root).getChildCount();
            for (int i = 0; i < n; i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                collectScrollViews(child, out);
            }
        }
    }

    public static void tintDialogButtons(DialogHost dialog) {
        // Positive, negative and neutral dialog buttons.
        int[] whichArr = {-1, -2, -3};
        int i2 = 0;
        while (true) {
            if (i2 >= 3) {
                break;
            }
            int which = whichArr[i2];
            // Each button has its own try, so a failure on one button still lets the rest be
            // tinted. A null button is skipped.
            try {
                TextView btn = dialog.getButton(which);
                if (btn != null) {
                    btn.setTextColor(TEXT_PRIMARY);
                }
            } catch (Throwable th) {
                eI0.a(th);
            }
            i2++;
        }
        // A missing window gives a null view, which refreshDecorView ignores.
        Window window = dialog.getWindow();
        View view = window != null ? window.getDecorView() : null;
        refreshDecorView(view);
    }

    public static void tintSlider(Slider s) {
        ColorStateList cs = ColorStateList.valueOf(TEXT_PRIMARY);
        // All setters share one try, so the first one that fails skips the rest.
        try {
            s.setThumbTintList(cs);
            s.setTrackActiveTintList(cs);
            s.setTrackInactiveTintList(ColorStateList.valueOf(Color.parseColor("#3A3A3E")));
            // The halo has the same RGB as TEXT_PRIMARY with a 0x33 alpha, so it is faint. The
            // inactive parts use the muted colors.
            s.setHaloTintList(ColorStateList.valueOf(Color.parseColor("#33E4E4E7")));
            s.setTickActiveTintList(cs);
            s.setTickInactiveTintList(ColorStateList.valueOf(TEXT_SECONDARY));
        } catch (Throwable th) {
            eI0.a(th);
        }
    }

    public static GradientDrawable createRoundedBackground(Context ctx, int radiusDp, int color) {
        GradientDrawable gd = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, and the corner radius rounds it.
        gd.setShape(0);
        // Converts dp to px, so radiusDp 8 at density 2.0 gives 16 px.
        gd.setCornerRadius(radiusDp * ctx.getResources().getDisplayMetrics().density);
        gd.setColor(color);
        // The int cast truncates a 1 dp stroke: density 2.75 gives 2 px, and density 0.75 gives 0.
        gd.setStroke((int) (1 * ctx.getResources().getDisplayMetrics().density), Color.parseColor("#33FFFFFF"));
        return gd;
    }

    public static void refreshDecorView(View decorView) {
        if (decorView == null) {
            return;
        }
        Context context = decorView.getContext();
        if (!ActivityUtils.isTvDevice(context)) {
            return;
        }
        decorView.post(new ViewRunnable(decorView, 3));
    }

    /**
     * Uses the same guards as refreshDecorView, but it takes the decor from the dialog's window
     * and gives both the decor and the given view to the posted runnable.
     */
    public static void postToDialogDecor(Dialog dialog, View view) {
        Window window = dialog.getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView == null) {
            return;
        }
        Context context = decorView.getContext();
        if (!ActivityUtils.isTvDevice(context)) {
            return;
        }
        decorView.post(new ViewPairRunnable(14, decorView, view));
    }

    public static void postToActivityDecor(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView == null) {
            return;
        }
        // Checks the activity itself, not the decor's context.
        if (!ActivityUtils.isTvDevice(activity)) {
            return;
        }
        decorView.post(new ActivityViewRunnable(activity, decorView, null, 6));
    }

    /** Dialog on TV: the same deferred decor refresh as postToDialogDecor, for the dialog's content view. */
    public static void applyTvStyle(Dialog dialog, View view) {
        postToDialogDecor(dialog, view);
    }
}
