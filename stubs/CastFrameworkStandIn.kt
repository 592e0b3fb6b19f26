/*
 * Stand-in for the Cast framework's OptionsProvider (play-services-cast-framework, which no
 * registry here serves): the class that the manifest's OPTIONS_PROVIDER_CLASS_NAME meta-data
 * names, from which the Cast context (SessionHost) reads its options.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import unnamed.CastOptions
import unnamed.SessionProvider

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions

    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}
