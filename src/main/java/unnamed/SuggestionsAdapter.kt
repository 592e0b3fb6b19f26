package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.valvanix.playerz.R

/**
 * The suggested and recent queries: a tap on a row hands its position to [onClick], a tap on its
 * arrow to [onFill]. Recent queries are marked with the history icon.
 */
class SuggestionsAdapter(
    private val items: List<SuggestionItem>,
    private val onClick: (Int) -> Unit,
    private val onFill: (Int) -> Unit,
) : RecyclerAdapter() {

    class Holder(view: View) : ViewHolderBase(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.suggestionIcon)!!
        val text: TextView = view.findViewById<TextView>(R.id.suggestionText)!!
        val fill: View = view.findViewById<View>(R.id.suggestionFill)!!
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false))
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition()) }
        holder.fill.setOnClickListener { onFill(holder.adapterPosition()) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val item = items[position]
        holder as Holder
        holder.text.text = item.text
        holder.icon.setImageResource(if (item.isRecent) R.drawable.ic_history else R.drawable.ic_search)
    }
}
