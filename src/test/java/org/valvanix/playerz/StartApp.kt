package org.valvanix.playerz

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * Starts the stand-ins, then the app with its start-up jobs, WorkManager and a device online, from
 * its launcher (or -Dactivity=...); follows the screens it opens, prints the texts of the one it
 * settles on and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
class StartApp {
    companion object {
        /**
         * The host's part before the app starts: the app's outside servers are the stand-ins under
         * stubs/, on this machine, and the app's start-up jobs run against them (one backend: the
         * one the app's start points at).
         */
        @BeforeClass @JvmStatic
        fun startTheStandIns() {
            val backend = unnamed.TestBackend.standIn
            System.setProperty("valvanix.downloads.url", backend.baseUrl)
            System.setProperty("valvanix.translate.url", backend.baseUrl)
            val tmdb = stubs.TmdbStandIn.start()
            System.setProperty("valvanix.tmdb.url", tmdb.baseUrl)
            System.setProperty("valvanix.tmdb.images", tmdb.baseUrl + "/t/p")
            val sources = stubs.SourcesStandIn.start()
            System.setProperty("valvanix.providers.url", sources.baseUrl)
            System.setProperty("valvanix.addon.url", sources.baseUrl + "/addon")
            System.setProperty("valvanix.lite.url", sources.baseUrl)
            System.setProperty("valvanix.scraper.url", sources.baseUrl)
            val skipTimes = stubs.SkipTimesStandIn.start()
            System.setProperty("valvanix.introdb.url", skipTimes.baseUrl)
            System.setProperty("valvanix.aniskip.url", skipTimes.baseUrl)
            // the devices the player's cast button finds: a DLNA renderer and a Cast device
            System.setProperty("valvanix.ssdp.address", stubs.DlnaRendererStandIn.start().ssdpAddress)
            System.setProperty("valvanix.cast.device", "Stand-in Chromecast")
            TestValvaNixApplication.startsJobs = true
        }

        @AfterClass @JvmStatic
        fun stopTheStartsJobs() {
            TestValvaNixApplication.startsJobs = false
        }

        /**
         * The host's part as the app starts, as Android does it: the manifest's start-up provider is
         * created (it starts WorkManager), and the device is online.
         */
        fun startTheDevice(app: Application) {
            val online = NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build()
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
            Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        startTheDevice(app)
        val intent = System.getProperty("activity")?.takeIf { it.isNotEmpty() }
            ?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        var activity: Activity = Robolectric.buildActivity(type, intent).setup().get()
        // The app's background work (server check, lists, images) runs on; a screen it opens
        // (the gate opens Home) is followed, and what shows after a few seconds is printed.
        val settleUntil = System.currentTimeMillis() + 6000
        while (System.currentTimeMillis() < settleUntil) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                val nextType = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(nextType, next).setup().get()
            } else {
                Thread.sleep(50)
            }
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        texts(root)
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 960, 540)
        val bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    private fun texts(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is EditText) println("  [field] ${v.text.ifEmpty { v.hint ?: "" }}")
        else if (v is TextView && v.text.isNotEmpty()) println("  ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
    }
}
