/*
 * Resolves one provider server into a stream link and appends it to outputList; a null resolution
 * adds nothing.
 */
package unnamed

import com.velretia.streamflix.models.Video
import com.velretia.streamflix.providers.Provider

internal suspend fun serverResultAdder(
    provider: Provider,
    server: Video.Server,
    episodeId: Int?,
    tmdbId: Long,
    outputList: MutableList<StreamLink>,
) {
    ProviderRepository.resolveStream(provider, server, episodeId, tmdbId)?.let { resolved ->
        outputList += resolved
    }
}
