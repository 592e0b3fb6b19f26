package com.velretia.streamflix.providers

import com.velretia.streamflix.models.Episode
import com.velretia.streamflix.models.Show
import com.velretia.streamflix.models.Video

/** A stream provider (a site the app scrapes), as the provider lists and caches see it. */
interface Provider {
    /** The provider's name, the key of its cached results. */
    val name: String

    /** The site's titles for [query], each a movie or a TV show. */
    suspend fun search(query: String): List<Show>

    /** The episodes of [season] of the TV show whose page is [tvShowId], ordered by number. */
    suspend fun getEpisodes(tvShowId: String, season: Int): List<Episode>

    /** The players the page [id] (a movie's or an episode's) offers. */
    suspend fun getServers(id: String): List<Video.Server>

    /** The stream that [server] plays. */
    suspend fun getVideo(server: Video.Server): Video
}

