/*
 * Holds a nullable average rating, which is null unless one is supplied.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class Rate(
    var average: Double? = null
)
