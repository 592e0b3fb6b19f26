/*
 * Resolves a playable stream for one content id through its cached provider: servers first, then a
 * source, then candidate links, which FetchServersCoroutine turns into scored results. A missing
 * step, timeout or exception yields null. On success, the whole scored list is cached under the
 * provider name and its first entry is returned.
 */
package unnamed

import com.velretia.streamflix.utils.UserPreferences

import java.util.Collections

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun loadProviderStreams(
    isRetry: Boolean,
    contentId: String,
    mediaType: String,
    title: String,
    isDetail: Boolean,
    params: Map<String, String>?,
    seasonNumber: Int?,
    episodeNumber: Int?,
    episodeId: Int?,
): ResolvedStream? {
    // Retries get longer limits: 60 s overall and 15 s for the provider step, against 20 s and 6
    // s.
    val timeoutMs = if (isRetry) 60000L else 20000L
    val providerTimeout = if (isRetry) 15000L else 6000L
    val provider = ProviderCache.getProvider(contentId) ?: return null
    UserPreferences.currentProvider = provider
    return runCatching {
        // The result is not used; a failure here does not stop the lookup
        runCatching<String?> { ProviderCache.withTimeout(providerTimeout, ProviderTask(provider, 6)) }
        val videoType =
            ProviderCache.getOrLoadServers(
                provider,
                mediaType,
                title,
                isDetail,
                params,
            )
        if (videoType == null) {
            provider.name
            return null
        }
        val server =
            ProviderCache.getOrLoadSource(provider, videoType, isDetail, seasonNumber, episodeNumber)
        if (server == null) {
            provider.name
            return null
        }
        // A timeout gives null, which is treated like an empty list.
        val sources = withTimeoutOrNull(timeoutMs, ProviderStreamHandler(provider, server))
        val finalSources = sources ?: emptyList()
        if (finalSources.isEmpty()) {
            provider.name
            return null
        }
        // Synchronized because the scoring block receives this list and may add to it from
        // concurrent coroutines.
        val scored = Collections.synchronizedList(mutableListOf<ResolvedStream>())
        coroutineScope(
            FetchServersCoroutine(finalSources, provider, episodeId, timeoutMs, scored)
        )
        if (scored.isEmpty()) {
            provider.name
            finalSources.size
            return null
        }
        provider.name
        scored.size
        scored.joinToString { it.toString() }
        ProviderCache.cache[provider.name] = scored
        scored.first()
    }
        .onFailure { provider.name }
        .getOrNull()
}
