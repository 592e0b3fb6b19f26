/*
 * Holds a page's movie list, movie, series and episode for serialization; each defaults to an
 * empty instance.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class PageProps(
    var movies: ArrayList<MediaItem>? = arrayListOf(),
    var thisMovie: MediaItem? = MediaItem(),
    var thisSerie: MediaItem? = MediaItem(),
    var episode: EpisodeInfo? = EpisodeInfo()
)
