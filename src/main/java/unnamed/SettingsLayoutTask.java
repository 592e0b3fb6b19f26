/*
 * Runs one of two layout jobs for SettingsActivity, chosen by mode. Mode 0 applies insets to the
 * root. On a TV device it also hands initial focus to the first visible focusable, applies
 * overscan padding to the content and adds 12dp to the top bar. On any other device it applies
 * overscan padding to the root instead. Any other mode only calls updateScrollIndicator().
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.valvanix.playerz.ui.SettingsActivity;

/**
 * The mode given at construction is fixed, so each instance always runs the same branch.
 */
public final class SettingsLayoutTask implements Runnable {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsLayoutTask(SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.activity = settingsActivity;
    }

    public final void run() {
        SettingsActivity settingsActivity = this.activity;
        switch (mode) {
            case 0:

                int i = SettingsActivity.DEFAULT_VALUE;
                CG.e(settingsActivity, "this$0");
                TvFocusHelper focusHelper = TvFocusHelper.instance;
                SettingsBinding settingsBinding = settingsActivity.binding;
                if (settingsBinding == null) {
                    CG.l("binding");
                    throw null;
                }
                CoordinatorLayout coordinatorLayout = settingsBinding.rootView;
                CG.d(coordinatorLayout, "getRoot(...)");
                // Insets go on the root in both cases; only the overscan target and the focus
                // handling differ between TV and non-TV devices.
                TvFocusHelper.applyInsets(coordinatorLayout, 0.0f, 6);
                if (TvDragCallback.isTvDevice(settingsActivity)) {
                    SettingsBinding settingsBinding2 = settingsActivity.binding;
                    if (settingsBinding2 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    // The scroll view and content layout give up focus themselves, so directional
                    // focus moves between the settings rows instead of stopping on a container.
                    settingsBinding2.scrollView.setFocusable(false);
                    SettingsBinding settingsBinding3 = settingsActivity.binding;
                    if (settingsBinding3 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    settingsBinding3.scrollView.setFocusableInTouchMode(false);
                    SettingsBinding settingsBinding4 = settingsActivity.binding;
                    if (settingsBinding4 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    settingsBinding4.contentLayout.setFocusable(false);
                    SettingsBinding settingsBinding5 = settingsActivity.binding;
                    if (settingsBinding5 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    settingsBinding5.contentLayout.setFocusableInTouchMode(false);
                    SettingsBinding settingsBinding6 = settingsActivity.binding;
                    if (settingsBinding6 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    // 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so the content layout takes
                    // focus only when none of its descendants want it.
                    settingsBinding6.contentLayout.setDescendantFocusability(262144);
                    ArrayList arrayList = new ArrayList();
                    SettingsBinding settingsBinding7 = settingsActivity.binding;
                    if (settingsBinding7 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    // 130 is View.FOCUS_DOWN and 0 is FOCUSABLES_ALL, so the list holds every
                    // focusable descendant, ordered for a downward search.
                    settingsBinding7.contentLayout.addFocusables(arrayList, 130, 0);
                    Iterator it = arrayList.iterator();
                    Object obj;
                    // first focusable that is currently shown
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        } else {
                            obj = it.next();
                            if (((View) obj).isShown()) {
                                break;
                            }
                        }
                    }
                    View view = (View) obj;
                    // Views that are not currently shown are skipped. If none is shown, no view is
                    // focused. The chosen view is made focusable in touch mode so requestFocus()
                    // succeeds in touch mode too.
                    if (view != null) {
                        view.setFocusableInTouchMode(true);
                        view.requestFocus();
                    }
                    TvFocusHelper focusHelper2 = TvFocusHelper.instance;
                    SettingsBinding settingsBinding8 = settingsActivity.binding;
                    if (settingsBinding8 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    TvFocusHelper.applyOverscanPadding(settingsBinding8.contentLayout);
                    // 12dp converted to pixels and truncated, for example density 2.0 gives 24 and
                    // density 1.33 gives 15 (15.96 truncated).
                    int i2 = (int) (12 * settingsActivity.getResources().getDisplayMetrics().density);
                    SettingsBinding settingsBinding9 = settingsActivity.binding;
                    if (settingsBinding9 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    View view2 = settingsBinding9.topBar;
                    view2.setPadding(view2.getPaddingLeft(), view2.getPaddingTop() + i2, view2.getPaddingRight(), view2.getPaddingBottom());
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    if (layoutParams != null) {
                        // The height is raised by the same amount as the top padding, so content
                        // keeps its former space below the added padding. View.getHeight() reports
                        // the last laid-out height, which is 0 before the first layout.
                        layoutParams.height = view2.getHeight() + i2;
                        view2.setLayoutParams(layoutParams);
                    }
                } else {
                    SettingsBinding settingsBinding10 = settingsActivity.binding;
                    if (settingsBinding10 == null) {
                        CG.l("binding");
                        throw null;
                    }
                    // On non-TV devices the overscan padding goes on the whole root rather than
                    // the content layout, and focus and top bar are left untouched.
                    TvFocusHelper.applyOverscanPadding(settingsBinding10.rootView);
                }
                return;
            default:

                int i3 = SettingsActivity.DEFAULT_VALUE;
                CG.e(settingsActivity, "this$0");
                // The other mode does only this refresh, after the settings content may have
                // changed size.
                settingsActivity.updateScrollIndicator();
                return;
        }
    }
}
