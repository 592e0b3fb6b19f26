/*
 * Decoded entry whose title and code fall back to empty strings when absent, though title may
 * still be an explicit null.
 */
package com.velretia.streamflix.models.animeflv

import kotlinx.serialization.Serializable

@Serializable
data class Sub(
    val title: String? = "",
    val code: String = "",
)
