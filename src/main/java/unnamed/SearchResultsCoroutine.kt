package unnamed

import android.view.View
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.SearchActivity

/**
 * Runs the search for [query] and shows its results in [activity].
 */
suspend fun CoroutineScope.searchResults(activity: SearchActivity, query: String) {
    val holder = DialogHolder()
    // A failed search yields an empty list, so the overlay is still hidden and the empty message
    // shown; a cancelled one (a newer query, or the field cleared) stops here.
    val results = runCatching { ScopeFactory.runInScope(MovieSearch(query, 1, SearchCallback(holder, 13))) }
        .getOrElse { if (it is CancellationException) throw it else emptyList() }

    activity.blockingOverlay.visibility = View.GONE
    activity.results.clear()
    activity.results.addAll(results)
    activity.resultsAdapter.notifyDataSetChanged()

    activity.emptyText.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    activity.emptyText.text =
        activity.getString(R.string.search_no_results_fmt, query)

    val corrected = holder.value
    // holder is filled during the search; the corrected note appears only alongside results.
    if (corrected != null && results.isNotEmpty()) {
        activity.correctedNote.text =
            activity.getString(R.string.search_corrected_fmt, corrected)
        activity.correctedNote.visibility = View.VISIBLE
    } else {
        activity.correctedNote.visibility = View.GONE
    }
}
