package unnamed

import com.velretia.streamflix.models.Video
import com.velretia.streamflix.providers.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Starts a lookup for each of the first 6 servers and waits for all of them.
suspend fun fetchServers(
    scope: CoroutineScope,
    servers: List<Video.Server>,
    provider: Provider,
    selectedServerId: Int?,
    activeRequestId: Long,
    sorted: MutableList<StreamLink>
) {
    // Servers beyond the sixth are never looked up.
    val limitedServers = servers.take(6)
    val tasks = limitedServers.map { server ->
        scope.async {
            serverResultAdder(provider, server, selectedServerId, activeRequestId, sorted)
        }
    }
    // Awaits in list order; an exception from any lookup is rethrown here.
    tasks.forEach { it.await() }
}

/** Resolves the first servers of a provider into [scored] (fetchServers), in the caller's scope. */
class FetchServersCoroutine(
    private val servers: List<Video.Server>,
    private val provider: Provider,
    private val episodeId: Int?,
    private val requestId: Long,
    private val scored: MutableList<StreamLink>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetchServers(scope, servers, provider, episodeId, requestId, scored)
}
