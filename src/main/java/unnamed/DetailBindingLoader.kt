/*
 * Fetches a title's details and fills the detail screen's views from them. It runs as an extension
 * on a coroutine scope, which also hosts the later similar-titles and trailer loads. If the fetch
 * fails, it shows an error message and stops. Otherwise it stores the detail on the activity, then
 * binds the title, metadata, rating, certification badge, tagline, overview, cast list and, for
 * titles with seasons, the season controls. Views whose data is missing are hidden, and the
 * content body finally fades and slides into place.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.DetailActivity

suspend fun CoroutineScope.loadDetailBinding(movieId: Int, mediaType: String, activity: DetailActivity) {
    val detail = TmdbContentFetcher.fetchDetails(movieId, mediaType)
    val b = activity.binding
    if (detail == null) {
        // Without this line the body would stay hidden, because the early return skips the fade-in
        // at the end of the function.
        b.overview.text = activity.getString(R.string.detail_failed_load)

        b.detailContentBody.alpha = 1f
        return
    }
    // The detail is stored on the activity before any of the calls below.
    activity.detail = detail

    activity.loadBackdrop(detail.movie.posterUrl, detail.movie.backdropUrl)
    b.title.text = detail.movie.title
    activity.displayTitle = detail.movie.title

    val metaParts = mutableListOf<String>()
    if (detail.movie.year.isNotBlank()) metaParts.add(detail.movie.year)
    if (detail.runtime > 0) metaParts.add("${detail.runtime}min")
    if (detail.genres.isNotEmpty()) metaParts.add(detail.genres.joinToString(", "))
    // Blank or zero parts are dropped, so year "2019", runtime 118 and genres Drama, Crime give
    // "2019  •  118min  •  Drama, Crime".
    b.metaText.text = metaParts.joinToString("  •  ")

    if (detail.movie.voteAverage > 0.0) {
        // Locale.US keeps a dot as the decimal separator, so 7.456 shows as "7.5".
        b.ratingText.text = String.format(Locale.US, "%.1f", detail.movie.voteAverage)
        b.ratingText.visibility = View.VISIBLE
    } else {
        b.ratingText.visibility = View.GONE
    }

    // Maps a certification code to an age label; unrated codes yield no badge
    val formattedCert = detail.certification?.trim()?.uppercase()?.takeIf { it.isNotBlank() }?.let { raw ->
        val ranges = mapOf(
            "G" to activity.getString(R.string.rating_all), "PG" to "6+",
            "PG-13" to "13+", "R" to "17+",
            "NC-17" to "18+", "TV-Y" to activity.getString(R.string.rating_all), "TV-Y7" to "7+",
            "TV-G" to activity.getString(R.string.rating_all), "TV-PG" to "6+", "TV-14" to "14+",
            "TV-MA" to "18+", "U" to activity.getString(R.string.rating_all),
            "12A" to "12+", "15" to "15+", "AL" to activity.getString(R.string.rating_all)
        )
        // The map is checked first. A bare or plus-suffixed number comes next, so "16" or "16+"
        // gives "16+" and "0" gives the all-ages label. Then leading digits are tried, so "18A"
        // gives "18+". After that, NR, UNRATED and NA hide the badge, and any other code, such as
        // "M", is shown as it is.
        ranges[raw]
            ?: raw.removeSuffix("+").toIntOrNull()?.let { if (it > 0) "${it}+" else activity.getString(R.string.rating_all) }
            ?: Regex("^(\\d{1,2})").find(raw)?.groupValues?.get(1)?.toIntOrNull()?.let { "${it}+" }
            ?: if (raw.equals("NR", true) || raw.equals("UNRATED", true) || raw == "NA") null else raw
    }
    if (formattedCert != null) {
        b.certificationBadge.text = formattedCert
        b.certificationBadge.visibility = View.VISIBLE
    } else {
        b.certificationBadge.visibility = View.GONE
    }

    // Visibility is only ever set to visible here, so a blank tagline leaves the view in whatever
    // state it already had.
    if (detail.tagline.isNotBlank()) {
        b.tagline.text = "\"${detail.tagline}\""
        b.tagline.visibility = View.VISIBLE
    }
    if (detail.movie.overview.isBlank()) {
        b.overview.text = activity.getString(R.string.no_description_available)
        b.overview.setTextColor(activity.resources.getColor(R.color.text_secondary, activity.theme))
        b.overview.setTypeface(null, Typeface.ITALIC)
    } else {
        b.overview.text = detail.movie.overview
        b.overview.setTextColor(activity.resources.getColor(R.color.text_primary, activity.theme))
        b.overview.setTypeface(null, Typeface.NORMAL)
    }
    activity.updateFavouriteIcon()

    if (detail.cast.isNotEmpty()) {
        b.castList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        b.castList.adapter = CastAdapter(detail.cast) { selected ->
            ActorSheet(activity).show(selected)
        }
        b.castSection.visibility = View.VISIBLE
    }

    // A null season count counts as zero, so the season controls appear only when there is at
    // least one season.
    if ((detail.seasons ?: 0) > 0) {
        activity.seasonCount = detail.seasons ?: 0
        b.seasonSection.visibility = View.VISIBLE

        b.seasonButton.setOnClickListener {
            SeasonSheet(activity, detail).show()
        }
        b.retryButton.setOnClickListener { activity.loadEpisodes(movieId) }

        activity.updateEpisodeLabels()
        val season = activity.season
        // Results are prefetched only for a season missing from imageCache. That job runs on the
        // activity's lifecycleScope, not on the receiver scope.
        if (season !in activity.imageCache) {
            activity.lifecycleScope.launch { activity.prefetchResults(movieId, season) }
        }

        (b.seasonsBlock.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            (4 * activity.resources.displayMetrics.density).toInt()
        // Assigning the same params object back applies the new margin. For example, 4dp at
        // density 2.75 becomes 11px.
        b.seasonsBlock.layoutParams = b.seasonsBlock.layoutParams
    }

    // These two loads start as child coroutines of the receiver scope, so the binding and the
    // animation below go ahead without waiting for them.
    launch { activity.loadSimilar(movieId, mediaType) }

    launch { activity.loadTrailer(movieId, mediaType) }

    // The body is reset to invisible and 24px lower, then rises and fades in over 360ms.
    b.detailContentBody.alpha = 0f
    b.detailContentBody.translationY = 24f
    b.detailContentBody.animate()
        .alpha(1f)
        .translationY(0f)
        .setDuration(360L)
        .setInterpolator(DecelerateInterpolator())
        .start()
}
