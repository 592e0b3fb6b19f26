package com.velretia.streamflix.models

/** One episode of a season; [id] is the link to its page, [number] its number in the season. */
class Episode(
    val id: String,
    val number: Int,
    val title: String? = null,
)
