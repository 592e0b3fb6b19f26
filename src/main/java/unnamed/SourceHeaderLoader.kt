package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

suspend fun sourceHeaderLoader(
	activity: PlayerActivity,
	source: StreamSource,
	target: StreamSource,
	startPosition: Long
) {
	// Resolve the playback URL, then hand it to the player on the main thread
	val resolvedUrl = HlsProxyUtils.startProxy(activity, source.url, source.headers)
	
	// startProxy runs in the caller's context, and only the loader call moves to the main thread.
	withContext(Dispatchers.Main) { backDropPathLoader(resolvedUrl, activity, target, startPosition) }
}
