/*
 * Decoded response root whose props default to a fresh Props() instance when that key is absent.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse(
    var props: Props? = Props()
)
