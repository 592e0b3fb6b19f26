package unnamed

import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.ui.BrowseActivity

/**
 * Runs the browse loading for [activity], ignoring failures.
 */
suspend fun CoroutineScope.loadBrowse(activity: BrowseActivity) {
    // runCatching drops any throwable, cancellation included, so loading just stops.
    runCatching { ScopeFactory.runInScope(CacheFilterCoroutine(activity)) }
}
