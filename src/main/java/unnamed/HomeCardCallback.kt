package unnamed

import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity
import org.valvanix.playerz.ui.DetailActivity

/** A tap on a Home card: the title's detail screen. */
class HomeCardCallback(private val activity: BrowseActivity) : CardCallback {
    override fun invoke(movie: Any?): Any {
        val m = movie as TmdbMovie
        DetailActivity.start(activity, m)
        return Unit
    }
}
