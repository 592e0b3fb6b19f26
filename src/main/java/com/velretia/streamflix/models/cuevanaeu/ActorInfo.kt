/*
 * Decoded actor record whose name stays null when the input omits it.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class ActorInfo(
    var name: String? = null
)
