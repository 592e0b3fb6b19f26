package unnamed

import android.content.Context
import android.view.View
import org.valvanix.playerz.api.TmdbMovie

/**
 * Long press on a category poster: marks the long press as found (no more first-tap hints) and
 * opens the title's options sheet, which offers removal from continue watching where the grid
 * allows it ([MovieGridAdapter.selectable]); a removal is handed to the grid's onItemSelect.
 */
class MovieLongClickListener(
    private val adapter: MovieGridAdapter,
    private val holder: ImageViewHolder,
    private val context: Context,
    private val movie: TmdbMovie,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.itemView.performHapticFeedback(3)
        context.applicationContext.getSharedPreferences("valvanix_prefs", 0)
            .edit().putBoolean("long_press_discovered", true).apply()
        MovieListingOptions.showMovieOptions(context, movie, adapter.selectable) { adapter.onItemSelect.invoke(movie) }
        return true
    }
}
