/*
 * Looks up the detail screen's views by id once, while the binding is being built. The constructor
 * is private, so the companion's inflate is the only way to get one. Callers then attach root to
 * the window themselves.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.valvanix.playerz.R

/** The views of the detail screen's layout (activity_detail), as DetailActivity and its loaders use them. */
class DetailBinding private constructor(@JvmField val root: FrameLayout) {
    /**
     * Every lookup ends in !!, so if the layout lacks any of these ids, inflate fails at once with
     * a NullPointerException instead of failing later when the view is first used.
     */
    @JvmField val toolbar: MaterialToolbar = root.findViewById<MaterialToolbar>(R.id.toolbar)!!
    @JvmField val detailScroll: NestedScrollView = root.findViewById<NestedScrollView>(R.id.detailScroll)!!
    @JvmField val posterImage: ImageView = root.findViewById<ImageView>(R.id.posterImage)!!
    @JvmField val detailContentBody: View = root.findViewById<View>(R.id.detailContentBody)!!
    @JvmField val title: TextView = root.findViewById<TextView>(R.id.title)!!
    @JvmField val metaText: TextView = root.findViewById<TextView>(R.id.metaText)!!
    @JvmField val ratingText: TextView = root.findViewById<TextView>(R.id.ratingText)!!
    @JvmField val certificationBadge: TextView = root.findViewById<TextView>(R.id.certificationBadge)!!
    @JvmField val tagline: TextView = root.findViewById<TextView>(R.id.tagline)!!
    @JvmField val overview: TextView = root.findViewById<TextView>(R.id.overview)!!
    @JvmField val playButton: View = root.findViewById<View>(R.id.playButton)!!
    @JvmField val playLabel: TextView = root.findViewById<TextView>(R.id.playLabel)!!
    @JvmField val myListButton: TextView = root.findViewById<TextView>(R.id.myListButton)!!
    @JvmField val trailerButton: View = root.findViewById<View>(R.id.trailerButton)!!
    @JvmField val seasonSection: View = root.findViewById<View>(R.id.seasonSection)!!
    @JvmField val seasonsBlock: View = root.findViewById<View>(R.id.seasonsBlock)!!
    /**
     * SeasonSheet also passes this view to ClickHandler's season branch as the clicked view.
     */
    @JvmField val seasonButton: View = root.findViewById<View>(R.id.seasonButton)!!
    @JvmField val seasonLabel: TextView = root.findViewById<TextView>(R.id.seasonLabel)!!
    @JvmField val episodeButton: View = root.findViewById<View>(R.id.episodeButton)!!
    @JvmField val episodeLabel: TextView = root.findViewById<TextView>(R.id.episodeLabel)!!
    @JvmField val retryButton: View = root.findViewById<View>(R.id.retryButton)!!
    @JvmField val castSection: View = root.findViewById<View>(R.id.castSection)!!
    @JvmField val castList: RecyclerView = root.findViewById<RecyclerView>(R.id.castList)!!
    @JvmField val similarSection: View = root.findViewById<View>(R.id.similarSection)!!
    @JvmField val similarList: RecyclerView = root.findViewById<RecyclerView>(R.id.similarList)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DetailBinding =
            DetailBinding(inflater.inflate(R.layout.activity_detail, null, false) as FrameLayout)
    }
}
