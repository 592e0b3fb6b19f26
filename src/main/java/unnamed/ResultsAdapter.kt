/*
 * Shows search results as rows of title, then year and kind. Each entry of items is cast to
 * TmdbMovie when bound. Each holder is created with one click listener, which reads the holder's
 * adapter position at tap time rather than at creation.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie

/** The search results: title, then year and kind; a tap hands the row's position to [onClick]. */
class ResultsAdapter(private val items: List<Any>, private val onClick: (Int) -> Unit) : RecyclerAdapter() {

    class Holder(view: View) : ViewHolderBase(view) {
        val title: TextView = view.findViewById<TextView>(R.id.title)!!
        val year: TextView = view.findViewById<TextView>(R.id.year)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false))
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition()) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        // items is typed List<Any>, so an entry that is not a TmdbMovie throws ClassCastException
        // here.
        val movie = items[position] as TmdbMovie
        holder as Holder
        holder.title.text = movie.title
        // Only mediaType equal to "tv" gets the series label; any other value counts as a movie.
        val kind = holder.itemView.context.getString(if (movie.mediaType == "tv") R.string.search_kind_series else R.string.search_kind_movie)
        // Example: year "2019" for a series gives "2019 · " plus the series label, while a blank
        // year gives the label alone.
        holder.year.text = if (movie.year.isBlank()) kind else "${movie.year} · $kind"
    }
}
