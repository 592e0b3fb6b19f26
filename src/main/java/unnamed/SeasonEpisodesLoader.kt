package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.ui.DetailActivity

/**
 * The launch block that ActivityClickListener starts when a season is picked: loads that season's
 * episodes into the screen's cache (prefetchResultsJob). [completion] is null from the callers.
 */
class SeasonEpisodesLoader(
    private val tvId: Int,
    private val season: Int,
    private val activity: DetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = prefetchResultsJob(tvId, season, activity)
}
