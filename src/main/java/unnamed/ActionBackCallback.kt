/*
 * Handles the system back press for many screens through one OnBackPressedCallback subclass. An
 * integer actionType picks the screen class that the untyped target is cast to, and what back does
 * there. The lambda form skips that dispatch entirely. Most branches hand the activity to
 * IntentUtils.navigateBack, while a few first close a drawer, hide the keyboard, leave selection
 * mode, or ignore back while a lock is set. The target must match its actionType, or the cast
 * throws ClassCastException when back is pressed.
 */
package unnamed

import android.animation.AnimatorSet
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import org.valvanix.playerz.ui.AboutActivity
import org.valvanix.playerz.ui.AccountActivity
import org.valvanix.playerz.ui.AttributionsActivity
import org.valvanix.playerz.ui.BrowseActivity
import org.valvanix.playerz.ui.DetailActivity
import org.valvanix.playerz.ui.HistoryActivity
import org.valvanix.playerz.ui.MyListActivity
import org.valvanix.playerz.ui.PlayerActivity
import org.valvanix.playerz.ui.RegisterActivity
import org.valvanix.playerz.ui.SearchActivity
import org.valvanix.playerz.ui.SettingsActivity
import org.valvanix.playerz.ui.TermsActivity

/**
 * Register with an OnBackPressedDispatcher; enabled decides whether the dispatcher routes back
 * presses here at all.
 */
class ActionBackCallback private constructor(
        private val target: Any,
        private val actionType: Int,
        enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    constructor(target: Any, actionType: Int) : this(target, actionType, true)

    /**
     * This form starts disabled, so back passes to other callbacks until something sets isEnabled
     * to true; it uses branch 5.
     */
    constructor(controller: SearchController) : this(controller, 5, false)

    /**
     * Set only by the (target, onBack) constructor: back then runs onBack instead of the
     * actionType branches.
     */
    private var onBack: (() -> Unit)? = null

    /**
     * An enabled callback whose back press just runs onBack (the Search screen passes
     * `{ finish() }`). target is kept like in the other forms.
     */
    constructor(target: Any, onBack: () -> Unit) : this(target, -1, true) {
        this.onBack = onBack
    }

    override fun handleOnBackPressed() {
        // Checked before actionType, so the lambda form with actionType -1 never reaches the else
        // branch.
        onBack?.let {
            it()
            return
        }
        when (actionType) {
            0 -> IntentUtils.navigateBack(target as AboutActivity)
            1 -> IntentUtils.navigateBack(target as AccountActivity)
            2 -> IntentUtils.navigateBack(target as AttributionsActivity)
            3 -> {
                val drawerLayout = (target as BrowseActivity).binding.drawerLayout
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    // Disabling first makes the re-dispatched press skip this callback; otherwise
                    // onBackPressed would call straight back into this branch. The callback then
                    // stays disabled.
                    isEnabled = false
                    target.onBackPressedDispatcher.onBackPressed()
                }
            }
            4 -> IntentUtils.navigateBack(target as DetailActivity)
            5 -> {
                val controller = target as SearchController
                controller.setSearchActive(true)
                if (controller.state.isSearching) controller.submitQuery()
                else controller.navigator.goBack()
            }
            6 -> IntentUtils.navigateBack(target as HistoryActivity)
            7 -> {
                val activity = target as MyListActivity
                if (activity.selectionMode) activity.exitSelectionMode()
                else IntentUtils.navigateBack(activity)
            }
            8 -> {
                val activity = target as PlayerActivity
                // While locked, back is consumed and nothing happens.
                if (!activity.locked) {
                    activity.exitRequested = true
                    IntentUtils.navigateBack(activity)
                }
            }
            9 -> IntentUtils.navigateBack(target as RegisterActivity)
            10 -> {
                val activity = target as SearchActivity
                if (TvDragCallback.isTvDevice(activity)) {
                    // While the keyboard is showing, back only hides it
                    val insets = ViewCompat.getRootWindowInsets(activity.inputField)
                    // Null insets mean the view is not attached, and navigation goes ahead.
                    if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                        val manager = activity.getSystemService("input_method") as InputMethodManager
                        manager.hideSoftInputFromWindow(
                                activity.inputField.windowToken,
                                0
                        )
                        activity.inputField.clearFocus()
                        return
                    }
                }
                // Reached on non-TV devices, or when no keyboard is showing.
                IntentUtils.searchOpen = false
                IntentUtils.update()
                IntentUtils.navigateBack(activity)
            }
            11 -> IntentUtils.navigateBack(target as SettingsActivity)
            // Finishes this activity and those below it in the same task, instead of going back
            // one step.
            12 -> (target as TermsActivity).finishAffinity()
            else -> (target as AnimatorSet).start()
        }
    }
}
