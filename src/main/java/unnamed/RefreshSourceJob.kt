package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.ui.BrowseActivity

/**
 * Pull to refresh's job for the streaming source Home shows titles of (BrowseActivity.currentSourceId):
 * its cached results are dropped, so they are fetched anew. Nothing when no source is chosen.
 */
class RefreshSourceJob(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val sourceId: String?,
    @Suppress("UNUSED_PARAMETER") activity: BrowseActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sourceId != null) ProviderCache.cache.remove(sourceId)
    }
}
