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
