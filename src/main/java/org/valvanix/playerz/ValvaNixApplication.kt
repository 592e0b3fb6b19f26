package org.valvanix.playerz

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.DeviceInfoSyncTask
import unnamed.delayedWarmUp

open class ValvaNixApplication : Application() {
    val mainHandler = Handler(Looper.getMainLooper())

    /** The pause between two rounds of DeviceInfoSyncTask (device info and versions, then analytics). */
    val timeoutMillis = 30 * 60 * 1000L

    /** The work that runs without a screen for as long as the app lives. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        instance = this
        scope.launch { DeviceInfoSyncTask(this@ValvaNixApplication).run() }
        scope.launch { delayedWarmUp() }
    }

    companion object {
        lateinit var instance: ValvaNixApplication

        fun appContext(): Context = instance.applicationContext
    }
}
