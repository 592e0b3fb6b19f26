/*
 * Describes a season by a nullable number and an episode list that is empty by default.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class SeasonInfo(
    var number: Int? = null,
    var episodes: ArrayList<EpisodeItem> = arrayListOf()
)
