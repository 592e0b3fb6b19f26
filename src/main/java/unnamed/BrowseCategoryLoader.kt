/*
 * Suspends while BrowseActivity.rowAdapter builds the row for the given category on the activity.
 */
package unnamed

import org.valvanix.playerz.ui.BrowseActivity

internal suspend fun browseCategoryLoader(category: String, activity: BrowseActivity) {
    BrowseActivity.rowAdapter(category, activity)
}
