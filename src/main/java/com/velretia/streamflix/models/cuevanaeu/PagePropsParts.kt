package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

/** A title (movie or series) in the page props; no caller reads its fields yet. */
@Serializable
class MediaItem

/** The episode in the page props; no caller reads its fields yet. */
@Serializable
class EpisodeInfo

/** One episode of a SeasonInfo; no caller reads its fields yet. */
@Serializable
class EpisodeItem
