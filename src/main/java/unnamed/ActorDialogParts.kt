package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbImages
import org.valvanix.playerz.ui.DetailActivity

/*
 * The pieces of the detail screen's actor dialog that ActorDialogLambda builds it from. The launch
 * blocks take a trailing completion, which the callers pass as null.
 */

/** The launch block that puts the actor's photo into the dialog, from the cast row's cache or TMDB. */
class ProfileImageLoader(
    private val dialog: Dialog,
    private val imageView: ImageView,
    private val profilePath: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = TmdbImages.INSTANCE.url(profilePath, "w185") ?: return
        val bitmap = CastAdapter.bitmapCache[url] as Bitmap?
            ?: withContext(Dispatchers.IO) { loadBitmap(url) }?.also { CastAdapter.bitmapCache[url] = it }
            ?: return
        // The dialog may have closed during the download.
        if (!dialog.isShowing) return
        imageView.imageTintList = null
        imageView.setImageBitmap(bitmap)
    }
}

/**
 * Runs once the biography is laid out: a long one is cut to a few lines with "More" under it,
 * which shows the rest in a scroll view of at most 45% of the screen. The Wikipedia button's D-pad
 * down then goes to the filmography.
 */
class BiographyRunnable(
    private val container: View,
    private val wikiButton: ImageView,
    private val biographyView: TextView,
    private val bioMoreView: TextView,
    private val scrollView: NestedScrollView,
    private val activity: DetailActivity,
) : Runnable {
    override fun run() {
        if (biographyView.lineCount <= COLLAPSED_LINES) return
        biographyView.maxLines = COLLAPSED_LINES
        biographyView.ellipsize = TextUtils.TruncateAt.END
        bioMoreView.visibility = View.VISIBLE
        bioMoreView.setOnClickListener {
            TransitionManager.beginDelayedTransition(container as ViewGroup)
            val maxHeight = (activity.resources.displayMetrics.heightPixels * 0.45f).toInt()
            if (biographyView.lineHeight * biographyView.lineCount > maxHeight) {
                scrollView.layoutParams = scrollView.layoutParams.apply { height = maxHeight }
            }
            biographyView.maxLines = Int.MAX_VALUE
            biographyView.ellipsize = null
            bioMoreView.visibility = View.GONE
            wikiButton.nextFocusDownId = R.id.actorMovies
        }
    }

    private companion object {
        const val COLLAPSED_LINES = 5
    }
}

/** Posted after a fade-in (kind 0) or a dialog's show (kind 1): refreshes the window's decor on TV. */
class DecorPostTask(private val view: View, val kind: Int) : Runnable {
    override fun run() = ThemeStyler.refreshDecorView(view.rootView)
}

/** Runs [action] for each configuration the screen gets, so the dialog keeps its size. */
class ActionConsumer(private val action: Action) : Consumer<Configuration> {
    override fun accept(value: Configuration) {
        action.invoke()
    }
}

/** When the dialog closes, [consumer] stops receiving the screen's configuration changes (kind 0). */
class DialogDismissListener(val kind: Int, private val activity: DetailActivity, private val consumer: ActionConsumer) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) = activity.removeOnConfigurationChangedListener(consumer)
}

/** D-pad down from outside the filmography moves focus into it (first visible item). */
class DialogKeyListener(private val dialog: Dialog, private val moviesList: RecyclerView) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.action != KeyEvent.ACTION_DOWN) return false
        if (moviesList.visibility != View.VISIBLE) return false
        val focused = dialog.currentFocus
        if (focused != null && TvFocusHelper.isDescendantOf(focused, moviesList)) return false
        return TvFocusHelper.focusFirstVisibleChild(moviesList)
    }
}

/** The focus callback of the actor dialog's buttons on TV: a focused button shows as selected (kind 2). */
class FocusHighlighter(private val view: View, val kind: Int) : FocusCallback {
    override fun invoke(focused: Boolean) {
        view.isSelected = focused
    }
}
