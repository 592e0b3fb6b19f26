package unnamed

import com.velretia.streamflix.models.Video
import org.valvanix.playerz.scraper.StreamSource

/** A provider server resolved to what it plays (ProviderRepository.resolveStream). */
data class StreamLink(
    val provider: String,
    val server: Video.Server,
    val url: String,
    val headers: Map<String, String>,
    val type: String,
) {
    /** The player's source for it, named "provider · server". */
    fun toStreamSource(): StreamSource = StreamSource("$provider · ${server.name}", url, null, type, headers)
}

/** The stream a provider load settles on: one of its resolved links. */
typealias ResolvedStream = StreamLink
