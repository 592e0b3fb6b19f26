package com.velretia.streamflix.providers

/** A stream provider (a site the app scrapes), as the provider lists and caches see it. */
interface Provider {
    /** The provider's name, the key of its cached results. */
    val name: String
}
