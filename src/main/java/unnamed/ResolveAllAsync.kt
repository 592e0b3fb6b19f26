package unnamed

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
