package com.velretia.streamflix.models

/**
 * What a provider's server plays: the stream URL [source] with the request [headers] it needs.
 * [type] is "Hls", "Mp4", or "Embed" for a player page whose stream the player still has to find.
 */
class Video(
    val source: String,
    val headers: Map<String, String> = emptyMap(),
    val type: String = "Hls",
) {
    /** One of the players a title's page offers: its [name] and the embed page [src]. */
    class Server(
        val id: String,
        val name: String,
        val src: String,
    )
}
