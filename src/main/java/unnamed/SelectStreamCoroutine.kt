package unnamed

import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

private suspend fun PlayerActivity.selectStream(requestId: Int, scope: ProviderResult?, streamEpBase: String, provisional: StreamSource) {
    // Results for a request other than the current selection are ignored.
    if (requestId != selectedIndex) return
    if (scope == null) showNoStreams() else {
        scope.url.take(80)
        playStream(provisional.copy(url = scope.url, label = formatTitle(scope.url)), selectedIndex)
    }
}

/** What one provider's stream search settled on (ProviderStreamSearch). */
typealias ProviderResult = StreamLink

/** Plays what a provider search found for row [requestId] (selectStream), on the main thread. */
class SelectStreamCoroutine(
    private val requestId: Int,
    private val activity: PlayerActivity,
    private val result: ProviderResult?,
    private val sourceName: String,
    private val provisional: StreamSource,
) {
    suspend operator fun invoke() = activity.selectStream(requestId, result, sourceName, provisional)
}

/** One provider's stream for the item, searched again with the longer limits of a retry (loadProviderStreams). */
class ProviderStreamSearch(
    private val isRetry: Boolean,
    private val providerName: String,
    private val title: String,
    private val year: String?,
    private val isSeries: Boolean,
    private val subtitles: Map<String, Any?>,
    private val season: Int?,
    private val episode: Int?,
    private val runtimeMinutes: Int?,
) {
    suspend operator fun invoke(): ProviderResult? = loadProviderStreams(isRetry, providerName, if (isSeries) "tv" else "movie", title,
        isSeries, year?.let { mapOf("year" to it) }, season, episode, episode)
}
