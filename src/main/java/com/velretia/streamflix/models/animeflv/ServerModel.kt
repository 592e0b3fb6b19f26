/*
 * Decoded server listing whose sub list is read from the "SUB" key and defaults to empty when that
 * key is missing.
 */
package com.velretia.streamflix.models.animeflv

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerModel(
    @SerialName("SUB")
    val sub: List<Sub> = listOf(),
)
