/*
 * Each bind reads the current movies list, the poster-meta preference and the activity's selection
 * state, so notifying the adapter after those change is what refreshes the tiles. Posters come
 * from ImageCache when already cached; otherwise a coroutine on ImageCache.dispatcher loads the
 * bitmap, stores it in the cache and shows it only if the tile's tag still holds the same URL.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.lifecycleScope
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.HistoryActivity

/**
 * The history screen's poster grid (item_grid_movie tiles): poster, title, rating and year (unless
 * "show_poster_meta" is off), saved watch progress and, while selecting, the selection mark. A tap
 * goes to [HistoryActivity.onItemClick]. [movies] is the list shown.
 */
class MovieAdapter(private val activity: HistoryActivity) : RecyclerAdapter() {
    @JvmField var movies: List<TmdbMovie>? = null

    /**
     * While movies is null the grid has no items, so onBindViewHolder never runs.
     */
    override fun getItemCount(): Int = movies?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_movie, parent, false)
        TvFocusHelper.applyFocusHighlightDefaults(TvFocusHelper.instance, view, 0f, false, 14)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val h = holder as ImageViewHolder
        // The !! holds only while movies stays non-null for as long as getItemCount reported
        // items.
        val movie = movies!![position]
        h.titleView.text = movie.title
        val showMeta = activity.getSharedPreferences("valvanix_prefs", 0).getBoolean("show_poster_meta", true)
        // Locale.US keeps a dot as the decimal mark; e.g. 7.46 shows as "7.5".
        h.ratingView.text = String.format(Locale.US, "%.1f", movie.voteAverage)
        h.ratingView.visibility = if (showMeta && movie.voteAverage > 0.0) View.VISIBLE else View.GONE
        h.yearView.text = movie.year
        h.yearView.visibility = if (showMeta && movie.year.isNotBlank()) View.VISIBLE else View.GONE
        // The overlay hides only when both labels are hidden, e.g. a rating of 0.0 with a blank
        // year.
        h.gradientOverlay.visibility = if (h.ratingView.visibility == View.VISIBLE || h.yearView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        AnimatorHelper.setProgressValue(h.progressBar, movie.id)
        AnimatorHelper.applyPulse(h.posterOverlay, h.progressBar, 4f, 0f)

        // Selection keys join id and media type, e.g. 550 and "movie" give "550_movie", so a movie
        // and a show with the same id stay apart.
        val selected = activity.selectedIds.contains("${movie.id}_${movie.mediaType}")
        h.checkBadge.visibility = if (activity.selectionMode) View.VISIBLE else View.GONE
        // Resource 0 clears the check for unselected tiles.
        h.checkIcon.setImageResource(if (selected) R.drawable.ic_check else 0)
        h.checkIcon.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The unselected ring is 2 dp in pixels, e.g. 6 px at density 3.
            if (selected) setColor(ColorResolver.getColor(activity, R.color.valvanix_red))
            else setStroke((2 * activity.resources.displayMetrics.density).toInt(), -1)
        }
        h.itemView.alpha = if (activity.selectionMode && !selected) 0.6f else 1f
        h.itemView.setOnClickListener { activity.onItemClick(movie) }

        h.loadJob?.cancel(null)
        // The placeholder goes in first so a recycled tile never keeps the previous title's
        // poster, even when posterUrl is null.
        h.posterView.setImageResource(R.drawable.shimmer_placeholder)
        val url = movie.posterUrl ?: return
        val cached = ImageCache.bitmaps[url]
        if (cached != null) {
            h.posterView.setImageBitmap(cached)
            return
        }
        h.posterView.tag = url
        h.loadJob = activity.lifecycleScope.launch {
            // A failed load leaves the placeholder in place.
            val bitmap = withContext(ImageCache.dispatcher) { loadBitmap(url) } ?: return@launch
            ImageCache.put(url, bitmap)
            // A recycled tile may show another title by now.
            if (h.posterView.tag == url) h.posterView.setImageBitmap(bitmap)
        }
    }
}
