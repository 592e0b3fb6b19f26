package com.velretia.streamflix.utils

import com.velretia.streamflix.providers.Provider

/** In-memory user choices shared by the provider code: the provider currently in use. */
object UserPreferences {

    var currentProvider: Provider? = null
}
