package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie

/**
 * The cards of one Home row: poster and title of each title in [items]; a placeholder (id -1) shows
 * an empty card. [showSourcesIcon] marks the cards of the continue-watching and My List rows.
 * [callback] (also named [onItemClick]) is what a tap on a card does; a hold opens the title's options.
 */
class MovieCardAdapter(
    @JvmField val items: List<TmdbMovie>,
    @JvmField val callback: CardCallback,
    @JvmField val showSourcesIcon: Boolean,
) : RecyclerAdapter() {
    @JvmField val onItemClick: CardCallback = callback

    init {
        enableStableIds()
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        val m = items[position]
        return if (m.id == -1) Long.MIN_VALUE + position else m.id * 2L + if (m.mediaType == "tv") 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        MovieCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_movie_card, parent, false))

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val h = holder as MovieCardViewHolder
        val movie = items[position]
        h.titleView.text = movie.title
        h.sourcesIcon.visibility = if (showSourcesIcon && movie.id != -1) View.VISIBLE else View.GONE
        // A tap opens the title (MovieClickListener's card branch); a placeholder has none.
        h.itemView.setOnClickListener(if (movie.id == -1) null else MovieClickListener(h, movie, h.itemView.context, this, 5))
        // A hold opens its options sheet, as the first-tap hint's long press does, and ends the hints.
        h.itemView.setOnLongClickListener(if (movie.id == -1) null else View.OnLongClickListener { v ->
            v.context.applicationContext.getSharedPreferences("valvanix_prefs", 0)
                .edit().putBoolean("long_press_discovered", true).apply()
            MovieLongPressAction(v.context, movie, 1).invoke()
            true
        })
        h.loadJob?.cancel()
        val url = movie.posterUrl
        h.posterView.tag = url
        val cached = url?.let { ImageCache.bitmaps[it] }
        if (cached != null || url == null) {
            if (cached != null) h.posterView.setImageBitmap(cached) else h.posterView.setImageResource(R.drawable.shimmer_placeholder)
            return
        }
        h.posterView.setImageResource(R.drawable.shimmer_placeholder)
        val owner = IntentUtils.findActivity(h.itemView.context) as? LifecycleOwner ?: return
        h.loadJob = owner.lifecycleScope.launch {
            val bitmap = withContext(ImageCache.dispatcher) { loadBitmap(url) } ?: return@launch
            ImageCache.put(url, bitmap)
            // The holder may show another title by now.
            if (h.posterView.tag == url) h.posterView.setImageBitmap(bitmap)
        }
    }
}

/** One card of MovieCardAdapter (item_movie_card). */
class MovieCardViewHolder(itemView: View) : m40(itemView) {
    @JvmField val posterView: ImageView = itemView.findViewById<ImageView>(R.id.poster)!!
    @JvmField val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
    @JvmField val sourcesIcon: ImageView = itemView.findViewById<ImageView>(R.id.sourcesIcon)!!
    @JvmField var loadJob: Job? = null
}
