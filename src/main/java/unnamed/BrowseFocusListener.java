/*
 * Reacts to each focus change in the browse screen's view tree. When focus moves anywhere but the
 * binding's anchor view, the activity's pending focus view is made unfocusable. On a TV device,
 * until the activity marks focus settled, each move to a view other than the two hero buttons
 * posts a retry action to the root layout. These retries are capped at 12 through a counter kept
 * on the activity. Losing focus entirely on TV posts a second kind of action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.BrowseActivity;

public final class BrowseFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final BrowseActivity activity;

    public BrowseFocusListener(final BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalFocusChanged(final View oldFocus, final View newFocus) {
        final boolean appLaunched = BrowseActivity.appLaunched;
        final BrowseActivity activity = this.activity;
        Checks.requireParam(activity, "");
        final BrowseBinding binding = activity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // The labelled block lets the retry path stop early while the lost-focus check below still
        // runs.
        retryFocus:
        {
            if (newFocus != binding.anchorView) {
                final View pending = activity.pendingFocusView;
                if (pending != null) {
                    pending.setFocusable(false);
                    pending.setFocusableInTouchMode(false);
                }
            }
            // No retry is posted once focus is settled, when nothing gained focus, off TV devices,
            // or when a hero button took focus.
            if (activity.focusSettled || newFocus == null || !TvDragCallback.isTvDevice(activity) || newFocus.getId() == R.id.heroPlay || newFocus.getId() == R.id.heroInfo) {
                break retryFocus;
            }
            // The count lives on the activity, so once it reaches 12 no later callback posts
            // another retry.
            if (activity.focusRetries >= 12) {
                break retryFocus;
            }
            final int retries = activity.focusRetries + 1;
            activity.focusRetries = retries;
            final BrowseBinding retryBinding = activity.binding;
            if (retryBinding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            retryBinding.rootLayout.post(new BrowseActivityAction(activity, 2));
        }
        // This case means focus left a view and no view gained it.
        if (newFocus == null && oldFocus != null && TvDragCallback.isTvDevice(activity)) {
            final BrowseBinding lostBinding = activity.binding;
            if (lostBinding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            lostBinding.rootLayout.post(new BrowseActivityAction(activity, 3));
        }
    }
}
