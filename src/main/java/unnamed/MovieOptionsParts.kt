package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.valvanix.playerz.api.TmdbMovie

/*
 * The pieces of the movie options sheet (MovieListingOptions.showMovieOptions) and of its
 * "recommended" list (loadRecommendations).
 */

/** A button of the options sheet: code 0 My List, 1 favourites, 2 share; each closes the sheet. */
class MovieActionClickListener(
    private val movie: TmdbMovie,
    private val context: Context,
    private val sheet: BottomSheetDialog,
    private val code: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            0 -> MyListStore.toggleItem(context, entry())
            1 -> LegacyCacheStore.toggleItem(context, entry())
            else -> {
                val text = "${movie.title} https://www.themoviedb.org/${movie.mediaType}/${movie.id}"
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(Intent.createChooser(send, movie.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        sheet.dismiss()
    }

    private fun entry() = CacheEntry(
        movie.voteAverage, movie.id, System.currentTimeMillis(), movie.mediaType, movie.title,
        movie.posterPath, movie.backdropPath, movie.year,
    )
}

/**
 * Swallows the keys whose press began before the sheet opened at [openedAt] (uptime ms): on TV the
 * long press that opens the sheet ends with a key release that must not press a button.
 */
class DismissKeyListener(private val openedAt: Long) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        event.downTime < openedAt
}

/** A seed of the recommendations: a title of the favourites or the history and its weight. */
data class WeightedEntry(val id: Int, val mediaType: String, val weight: Double)

/** A recommended title with its summed seed weight over the count of seeds that suggested it. */
class MovieScore(@JvmField val movie: TmdbMovie, @JvmField var score: Double) {
    @JvmField var count = 1
}
