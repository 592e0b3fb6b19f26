/*
 * Fills the detail screen's similar-titles row and reveals it; an empty result leaves the section
 * untouched.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.valvanix.playerz.api.TmdbExtras
import org.valvanix.playerz.ui.DetailActivity

suspend fun loadSimilarMovies(movieId: Int, mediaType: String, activity: DetailActivity) {
    val similar = TmdbExtras.similar(movieId, mediaType)
    if (similar.isNotEmpty()) {
        activity.binding.similarList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // Opens a new DetailActivity when an item is tapped, passing that item's id and the media
        // type the adapter supplies.
        activity.binding.similarList.adapter = MediaListAdapter(similar) { m, t ->
            activity.startActivity(Intent(activity, DetailActivity::class.java).apply {
                putExtra(DetailActivity.TMDB_ID, m.id)
                putExtra(DetailActivity.MEDIA_TYPE, t)
            })
        }
        activity.binding.similarSection.visibility = View.VISIBLE
    }
}
