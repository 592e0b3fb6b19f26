package unnamed

import org.valvanix.playerz.ui.BrowseActivity

/**
 * Forwards the query unchanged to BrowseActivity.runSearch for this activity.
 */
suspend fun BrowseSearchLoader(activity: BrowseActivity, query: String) {
    BrowseActivity.runSearch(query, activity)
}
