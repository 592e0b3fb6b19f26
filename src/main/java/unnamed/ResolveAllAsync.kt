package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.ui.PlayerActivity

suspend fun resolveAllAsync(sources: List<StreamEntry>, activity: PlayerActivity): List<ConnectionPair> =
    coroutineScope {
        // All sources resolve in parallel on IO; results keep input order, and one failure cancels
        // the rest.
        sources.map { source ->
            async(Dispatchers.IO) {
                resolveOne(source, activity)
            }
        }.map { it.await() }
    }

/** A link the player can make a source of (PlayerActivity.loadSource). */
data class StreamEntry(@JvmField val link: String)

/** The entry with the source its link gives (null when it gives none), as SourceFetchCoroutine pairs them. */
suspend fun resolveOne(entry: StreamEntry, activity: PlayerActivity): ConnectionPair {
    @Suppress("UNCHECKED_CAST")
    val fetch = SourceFetchCoroutine(entry, activity, null) as suspend CoroutineScope.() -> Any?
    val pair = coroutineScope { fetch() } as NV
    return ConnectionPair(pair.k, pair.l)
}
