package com.velretia.streamflix.providers

/**
 * A provider whose base URL comes from its config and may change (only what DispatchLambda names
 * is here).
 */
interface ProviderConfigUrl : Provider {
    /** Reads the provider's base URL again and uses it from now on; the URL now used. */
    suspend fun changeUrl(): String
}
