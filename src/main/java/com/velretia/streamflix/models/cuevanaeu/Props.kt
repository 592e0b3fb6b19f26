/*
 * Wraps PageProps for serialization, defaulting to an empty PageProps when the field is absent.
 */
package com.velretia.streamflix.models.cuevanaeu

import kotlinx.serialization.Serializable

@Serializable
data class Props(
    var pageProps: PageProps? = PageProps()
)
