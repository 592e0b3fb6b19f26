package org.valvanix.playerz.api

import androidx.annotation.Keep

/** One actor of a title's credits; [character] is the role played. */
@Keep
data class CastMember(
    val id:          Int,
    val name:        String,
    val character:   String,
    val profilePath: String?,
)
