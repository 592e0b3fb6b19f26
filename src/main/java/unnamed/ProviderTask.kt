package unnamed

import com.velretia.streamflix.providers.Provider
import com.velretia.streamflix.providers.ProviderConfigUrl
import kotlinx.coroutines.CoroutineScope

/**
 * A provider step run before its search, told apart by kind. Kind 6: a provider whose address
 * is a setting reads it again (its address; null for the others).
 */
class ProviderTask(private val provider: Provider, private val kind: Int) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = (provider as? ProviderConfigUrl)?.changeUrl()
}

/** The servers a provider's page offers for the movie or episode page [id]. */
class ProviderStreamHandler(private val provider: Provider, private val id: String) : suspend (CoroutineScope) -> List<com.velretia.streamflix.models.Video.Server> {
    override suspend fun invoke(scope: CoroutineScope) = provider.getServers(id)
}
