/*
 * Refreshes the browse screen. It fetches home, movie and TV candidates in parallel on IO and
 * picks a random featured item for the requested mode. It then preloads the backdrops, fades the
 * rows out, clears the activity's caches, rebinds the hero and reloads the rows before fading them
 * back in. BrowseRefreshTask runs this as a suspend block, using the mode current when it is
 * invoked. The finally block clears both refreshing flags on every exit, including early returns
 * and exceptions.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valvanix.playerz.ui.BrowseActivity

/**
 * mode is "movies" or "tv"; any other value is treated as home.
 */
suspend fun CoroutineScope.refreshContent(mode: String, activity: BrowseActivity) {
    try {
        // All three fetches run at once. Awaiting them in order only sets when each result is
        // read, and a failure in any of them is rethrown by its await.
        val homeDeferred = async(Dispatchers.IO) { fetchHomeFeatured(activity) }
        val moviesDeferred = async(Dispatchers.IO) { fetchTrendingMovies(activity) }
        val tvDeferred = async(Dispatchers.IO) { loadBackdrops(activity) }

        val home = homeDeferred.await()
        val movies = moviesDeferred.await()
        val tv = tvDeferred.await()

        // When the home list is empty, a random movie is used as the home backdrop.
        val backdropHome = home.randomOrNull() ?: movies.randomOrNull()
        val moviesBackdrop = movies.randomOrNull()
        val tvBackdrop = tv.randomOrNull()
        val freshFeatured = when (mode) {
            "movies" -> moviesBackdrop
            "tv" -> tvBackdrop
            else  -> backdropHome
        }
        // With no item for this mode, only a snackbar is shown, and the cached content stays as it
        // was.
        if (freshFeatured == null) {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val net = cm.activeNetwork
            // Counts as offline when there is no active network, or when its capabilities are
            // missing or lack internet.
            val hasInternet = net?.let { cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } == true
            val message = if (!hasInternet) {
                "No internet connection. Please connect and pull to refresh."
            } else {
                "Could not load content. Pull down to refresh."
            }
            Snackbar.make(activity.binding.root, message, Snackbar.LENGTH_LONG).show()
            return
        }

        activity.backdropUrls.clear()
        // Hero URLs are preferred over posters, and duplicates are dropped so each image is loaded
        // once.
        val newBackdropUrls = listOfNotNull(backdropHome, moviesBackdrop, tvBackdrop)
            .mapNotNull { it.backdropHeroUrl ?: it.posterUrl }
            .distinct()
        // The preloads are children of this scope and run concurrently.
        val preloadJobs = newBackdropUrls.map { url -> launch { preloadImage(url, activity) } }
        activity.awaitImageJobs(preloadJobs)

        // If the user switched sections while images loaded, the result is dropped so it cannot
        // overwrite the new section.
        if (activity.currentMode != mode) return

        // Cancelling first makes the fade start from the current alpha, rather than racing an
        // earlier fade-in.
        activity.binding.rowsRecycler.animate().cancel()
        activity.binding.rowsRecycler.animate().alpha(0f)
            .withScaledDuration(activity.binding.rowsRecycler, 80L)
            .setInterpolator(AccelerateInterpolator()).start()
        // Waits for the fade-out, so the caches and rows are replaced while the list is invisible.
        delay(scaledDuration(80L))
        activity.heroCache.clear()
        activity.categoryCache.clear()
        activity.pageCache.clear()
        activity.sectionCache.clear()
        activity.rowCache.clear()
        activity.artCache.clear()
        // Every mode's pick is saved, not only the current one.
        activity.savedByKey["home"] = backdropHome
        activity.savedByKey["movies"] = moviesBackdrop
        activity.savedByKey["tv"] = tvBackdrop
        activity.featured = freshFeatured
        activity.loaded = false
        activity.heroView?.bind(freshFeatured)
        activity.rows.clear()
        when (mode) {
            "movies" -> activity.loadMovies(false, autoSelect = false)
            "tv" -> activity.loadTv(false, autoSelect = false)
            else -> activity.loadHome(false)
        }

        // Only the first two rows are loaded before the fade-in. Joining them means the rows seen
        // first already have content.
        val firstRows = activity.rows.take(2)
        val jobs = firstRows.mapNotNull { row -> activity.rowAdapter.startLoading(row) }
        jobs.forEach { it.join() }

        activity.rowAdapter.notifyDataSetChanged()
        activity.binding.rowsRecycler.scrollToPosition(0)
        activity.binding.rowsRecycler.animate()
            .alpha(1f)
            .withScaledDuration(activity.binding.rowsRecycler, 150L)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction(ActivityTask(activity, 9))
            .start()
    } finally {
        // Runs on success, on early return and on failure, so pull-to-refresh can be used again.
        activity.isRefreshing = false
        activity.binding.swipeRefresh.isRefreshing = false
    }
}

/** The fade's end action: BrowseActivityAction 9 (the rows are shown again). */
typealias ActivityTask = BrowseActivityAction

/**
 * Pull to refresh's job (BrowseWindowListener): refreshContent for the section shown. [arity] is
 * the block's argument count (scope and continuation).
 */
class BrowseRefreshTask(
    private val activity: BrowseActivity,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.refreshContent(activity.currentMode, activity)
}

/** Loads a hero backdrop into ImageCache (BrowseActivity.runSearch). */
suspend fun preloadImage(url: String, activity: BrowseActivity) = BrowseActivity.runSearch(url, activity)

/** [durationMs] in real time (IntentUtils.scaledDuration). */
fun scaledDuration(durationMs: Long): Long = IntentUtils.scaledDuration(durationMs)

/** Sets the animation of [view] to last [durationMs] in real time. */
fun ViewPropertyAnimator.withScaledDuration(view: View, durationMs: Long): ViewPropertyAnimator =
    setDuration(scaledDuration(durationMs))
