package unnamed

/** One row of the search screen's query list: a remote suggestion, or a recent query when [isRecent]. */
data class SuggestionItem(val text: String, val isRecent: Boolean)
