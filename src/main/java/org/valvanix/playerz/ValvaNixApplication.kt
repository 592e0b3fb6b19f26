package org.valvanix.playerz

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

class ValvaNixApplication : Application() {
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: ValvaNixApplication

        fun appContext(): Context = instance.applicationContext
    }
}
