/*
 * Loads recommendations for the browse screen through MovieListingOptions.KIND_10, passing 10 and
 * 20.
 */
package unnamed

import org.valvanix.playerz.ui.BrowseActivity

class DelayedRefreshCoroutine(private val activity: BrowseActivity) {
    suspend operator fun invoke(): Any {
        return MovieListingOptions.KIND_10.loadRecommendations(activity, 10, 20)
    }
}
