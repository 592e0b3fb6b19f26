package unnamed

import kotlin.coroutines.Continuation
import org.valvanix.playerz.ui.BrowseActivity

/**
 * Forwards the query unchanged to BrowseActivity.runSearch for this activity.
 */
suspend fun BrowseSearchLoader(activity: BrowseActivity, query: String) {
    BrowseActivity.runSearch(query, activity)
}

/** The same, as the launch block BrowseLoader starts for each image URL (completion is unused). */
fun BrowseSearchLoader(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    query: String,
    activity: BrowseActivity,
): suspend () -> Unit = { BrowseSearchLoader(activity, query) }
