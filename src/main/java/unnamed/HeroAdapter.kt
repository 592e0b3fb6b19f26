package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity

/**
 * The hero above Home's rows: one item showing [heroMovie], the featured title, with its backdrop
 * faded into the page. [recycler] is the list it is shown in.
 */
class HeroAdapter(private val activity: BrowseActivity) : RecyclerAdapter() {
    @JvmField var heroMovie: TmdbMovie? = null
    @JvmField var heroId = -1
    @JvmField var recycler: RecyclerView? = null

    override fun getItemCount() = 1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recycler = null
    }

    /** Shows [movie] as the featured title. */
    fun bind(movie: TmdbMovie?) {
        if (movie == null || movie.id == heroId) return
        heroMovie = movie
        heroId = movie.id
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hero, parent, false)
        view.findViewById<View>(R.id.heroBackdrop)!!.addOnLayoutChangeListener(HeroFadeLayoutListener())
        // Both buttons open the featured title's detail screen, as a tap on its card does.
        val open = View.OnClickListener { heroMovie?.let { HomeCardCallback(activity).invoke(it) } }
        val play = view.findViewById<View>(R.id.heroPlay)!!
        play.setOnClickListener(open)
        view.findViewById<View>(R.id.heroInfo)!!.setOnClickListener(open)
        // Once the hero has had the focus on TV, BrowseFocusListener stops pulling it back there.
        play.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) activity.focusSettled = true }
        return object : ViewHolderBase(view) {}
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val view = holder.itemView
        val movie = heroMovie
        view.findViewById<TextView>(R.id.heroTitle)!!.text = movie?.title.orEmpty()
        view.findViewById<TextView>(R.id.heroOverview)!!.text = movie?.overview.orEmpty()
        val backdrop = view.findViewById<ImageView>(R.id.heroBackdrop)!!
        val url = movie?.let { it.backdropHeroUrl ?: it.posterUrl }
        // The tag holds the URL shown, so a rebind for the same title keeps its image.
        if (url == null || backdrop.getTag(R.id.heroBackdrop) == url) return
        backdrop.setTag(R.id.heroBackdrop, url)
        val cached = ImageCache.bitmaps[url]
        if (cached != null) {
            HeroFadeHelper.applyBitmap(backdrop, cached)
            return
        }
        activity.lifecycleScope.launch {
            val bitmap = withContext(ImageCache.dispatcher) { loadBitmap(url) } ?: return@launch
            ImageCache.put(url, bitmap)
            if (backdrop.getTag(R.id.heroBackdrop) == url) HeroFadeHelper.applyBitmap(backdrop, bitmap)
        }
    }
}
