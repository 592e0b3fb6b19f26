package org.valvanix.playerz.ui

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.valvanix.playerz.R
import stubs.TmdbStandIn
import unnamed.AppPreferences

/**
 * The stand-ins of the Search, My List and Settings tests, started as StartApp starts them: one
 * TMDB stand-in for these tests, and the test run's one backend (ApiClient takes its hosts once).
 */
object ListsTestSupport {
    val tmdb: TmdbStandIn by lazy { TmdbStandIn.start() }

    fun useStandIns(context: Context) {
        unnamed.TestBackend.standIn
        System.setProperty("valvanix.tmdb.url", tmdb.baseUrl)
        System.setProperty("valvanix.tmdb.images", tmdb.baseUrl + "/t/p")
        // Robolectric has no AndroidKeyStore for the encrypted auth store: plain preferences instead
        AppPreferences.encryptedPrefs = context.getSharedPreferences("valvanix_secure_prefs", 0)
    }

    /** Runs the main looper until [done] holds, while the jobs' IO threads work; fails after 15 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The grid of My List's tab [tab], laid out with the screen, so its tiles exist as views. */
    fun myListGrid(screen: MyListActivity, tab: Int): RecyclerView = layOut(myListPage(screen, tab).findViewById<RecyclerView>(R.id.grid)!!)

    fun myListPage(screen: MyListActivity, tab: Int): View {
        screen.viewPager.setCurrentItem(tab, false)
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 960, 2000)
        return (screen.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!.itemView
    }

    /** Lays [list] out 960 px wide, so its rows exist as views. */
    fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 960, 2000)
        return list
    }
}
