/*
 * Decoded cast whose acting list of ActorInfo entries starts empty when the key is absent.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class Cast(
    var acting: ArrayList<ActorInfo>? = arrayListOf()
)
