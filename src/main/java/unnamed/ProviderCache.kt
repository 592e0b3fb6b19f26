package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Player/search provider state kept for the app's lifetime: the last results per provider name,
 * and the server mode the user picked per normalized provider name.
 */
object ProviderCache {

    // Provider name -> the latest non-empty result list (search results or resolved streams).
    val cache = ConcurrentHashMap<String, Any>()

    // Normalized provider name -> chosen mode (the server row's subIndex).
    @JvmField
    val providerModes = ConcurrentHashMap<String, Int>()
}
