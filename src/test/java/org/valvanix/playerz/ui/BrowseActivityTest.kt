package org.valvanix.playerz.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.test.platform.app.InstrumentationRegistry
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.valvanix.playerz.R
import org.valvanix.playerz.push.PushSyncWorker
import org.valvanix.playerz.push.PushSyncWorkerTest
import unnamed.ApiClient
import unnamed.CacheEntry
import unnamed.HistoryEntry
import unnamed.HistoryStore
import unnamed.MyListStore
import unnamed.RemoteConfigCache
import unnamed.TvDragCallback
import java.time.Duration

/** Home and its jobs, started as the app starts it: the gate opens Home once the backend answers. */
@RunWith(RobolectricTestRunner::class)
class BrowseActivityTest {
    companion object {
        /**
         * One backend and one TMDB stand-in for all the screen tests of this JVM, never stopped:
         * ApiClient takes its main host once, from the first test that uses it.
         */
        val backend: stubs.BackendStandIn get() = unnamed.TestBackend.standIn
        val tmdb: stubs.TmdbStandIn = stubs.TmdbStandIn.start()

        /** Points the app at the stand-ins, with the backend answering. */
        fun useStandIns() {
            System.setProperty("valvanix.api.fallback", backend.baseUrl)
            System.setProperty("valvanix.downloads.url", backend.baseUrl)
            System.setProperty("valvanix.tmdb.url", tmdb.baseUrl)
            System.setProperty("valvanix.tmdb.images", tmdb.baseUrl + "/t/p")
            ApiClient.hostsReachable = null
            RemoteConfigCache.cachedConfig = null
        }

        /** Runs the main looper until [done] holds, while background work goes on. */
        fun waitFor(timeoutMs: Long = 8000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }

        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView -> listOf(v.text.toString())
            else -> emptyList()
        }

        /** A pull on Home's list: the refresh listener that Home set on it runs. */
        fun pullDown(home: BrowseActivity) {
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(home.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }

        /** The card lists of Home's rows that are laid out, top to bottom. */
        fun cardLists(home: BrowseActivity): List<androidx.recyclerview.widget.RecyclerView> {
            val rows = home.binding.rowsRecycler
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            return (1 until rows.adapter!!.itemCount).mapNotNull { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById(R.id.rowRecycler) }
        }

        /** Home as the gate opens it. */
        fun openHomeThroughGate(): BrowseActivity {
            val gate = Robolectric.buildActivity(ServerGateActivity::class.java).setup().get()
            var next: Intent? = null
            waitFor { shadowOf(gate).nextStartedActivity?.also { next = it } != null }
            assertEquals(BrowseActivity::class.java.name, next!!.component!!.className)
            assertTrue(gate.isFinishing)
            return Robolectric.buildActivity(BrowseActivity::class.java, next).setup().get()
        }

        /** The page of [title], opened with a tap on its card in Home's first row (the long-press hint seen). */
        fun BrowseActivity.openCard(title: String): DetailActivity {
            getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", true).commit()
            waitFor { rows[0].items.any { it.title == title } }
            val rows = binding.rowsRecycler
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            val row = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.rowRecycler)!!
            (0 until row.childCount).map { row.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)!!.text == title }.performClick()
            return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
        }

        /** The page of the one title that Home's search bar finds for [query], typed and searched with the keyboard's key. */
        fun BrowseActivity.searchAndOpen(query: String): DetailActivity {
            binding.searchBar.performClick()
            val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
            val input = search.findViewById<android.widget.EditText>(R.id.searchInput)!!
            input.setText(query)
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            val results = search.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.results)!!
            waitFor { results.adapter?.itemCount == 1 }
            ListsTestSupport.layOut(results).getChildAt(0).performClick()
            return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        }

        /** The player that the page's play button starts, once it plays. */
        fun DetailActivity.play(): ActivityController<PlayerActivity> {
            waitFor(15000) { detail != null }
            binding.playButton.performClick()
            val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(this).nextStartedActivity).setup()
            waitFor(30000) { player.get().player?.getPlaybackState() == 3 }
            return player
        }
    }

    @Before
    fun backendUp() {
        useStandIns()
        TvDragCallback.cachedTvMode = false
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    @Test
    fun gateOpensHomeWithHeroAndRowsOfTitles() {
        val home = openHomeThroughGate()
        waitFor { home.heroMovie != null && home.rows[0].items[0].id != -1 }
        val trending = home.rows[0]
        assertEquals("trending", trending.key)
        val shown = texts(home.binding.rowsRecycler)
        // The hero, then the first row with the trending titles of the TMDB stand-in.
        assertEquals(home.heroMovie!!.title, shown[0])
        assertTrue(shown.containsAll(listOf("Trending now", "Stranger Things", "The Office")))
        assertEquals(listOf("Stranger Things", "The Office"), trending.items.take(2).map { it.title })
        assertEquals(View.GONE, home.binding.loadingView.visibility)
    }

    @Test
    fun aCardOpensItsTitlesPage() {
        val home = openHomeThroughGate()
        home.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", true).commit()
        waitFor { home.rows[0].items[0].id != -1 }
        // The first card of the trending row: its page opens with its title and poster to show meanwhile.
        cardLists(home).first().getChildAt(0).performClick()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, page.component!!.className)
        assertEquals(home.rows[0].items[0].id, page.getIntExtra(DetailActivity.TMDB_ID, 0))
        assertEquals(home.rows[0].items[0].title, page.getStringExtra("title"))
    }

    /** Holding a card opens the title's options, as the first-tap hint's long press does, and ends the hints. */
    @Test
    fun holdingACardOpensItsOptions() {
        val home = openHomeThroughGate()
        waitFor { home.rows[0].items[0].id != -1 }
        assertTrue(cardLists(home).first().getChildAt(0).performLongClick())
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals(home.rows[0].items[0].title, sheet.findViewById<TextView>(R.id.movieTitle)!!.text.toString())
        assertTrue(home.getSharedPreferences("valvanix_prefs", 0).getBoolean("long_press_discovered", false))
    }

    /**
     * Home's own rows: a title saved to My List from its page shows in a My List row at once; played
     * for a while, it is in Continue watching on the Home returned to, and what it suggests in
     * Recommendations on the next start.
     */
    @Test
    fun myListContinueWatchingAndRecommendationsRowsFollowTheUsersTitles() {
        unnamed.TestSources.site
        val home = openHomeThroughGate()
        home.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("long_press_discovered", true).commit()
        waitFor { home.rows[0].items[0].id != -1 }
        assertEquals("trending", home.rows[0].key)
        cardLists(home).first().findViewHolderForAdapterPosition(home.rows[0].items.indexOfFirst { it.title == "Inception" })!!.itemView.performClick()
        val page = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor { page.detail != null }
        page.binding.myListButton.performClick()
        page.binding.playButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("mylist", "trending"), home.rows.take(2).map { it.key })
        assertEquals(listOf("Inception"), home.rows[0].items.map { it.title })

        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        waitFor(30000) { player.get().player?.getPlaybackState() == 3 }
        player.get().binding.forwardButton.performClick()
        waitFor { player.get().player!!.getCurrentPosition() >= 10_000L }
        player.get().binding.backButton.performClick()
        player.pause().stop().destroy()
        page.onBackPressedDispatcher.onBackPressed()
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home)
        assertEquals(listOf("continue", "mylist", "trending"), home.rows.take(3).map { it.key })

        val next = openHomeThroughGate()
        assertEquals(listOf("continue", "mylist", "trending"), next.rows.take(3).map { it.key })
        assertEquals(listOf("Inception"), next.rows[0].items.map { it.title })
        waitFor { next.rows.last().key == "recommended" }
        assertEquals(listOf("Interstellar", "The Matrix"), next.rows.last().items.map { it.title })
        // "See all" of Continue watching opens its grid.
        cardLists(next)
        next.binding.rowsRecycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rowAction)!!.performClick()
        assertEquals("continue", shadowOf(next).nextStartedActivity.getStringExtra("kind"))
    }

    @Test
    fun gateSaysWhenTheServerIsDownAndRetries() {
        val port = backend.baseUrl.substringAfterLast(':').toInt()
        backend.stop()
        val gate = Robolectric.buildActivity(ServerGateActivity::class.java).setup().get()
        val retry = gate.findViewById<View>(R.id.gateRetry)!!
        waitFor { retry.visibility == View.VISIBLE }
        assertEquals(gate.getString(R.string.gate_unreachable), gate.findViewById<TextView>(R.id.gateMessage)!!.text.toString())
        assertNull(shadowOf(gate).nextStartedActivity)

        // The backend is back where it was.
        unnamed.TestBackend.start(port)
        ApiClient.hostsReachable = null
        retry.performClick()
        var next: Intent? = null
        waitFor { shadowOf(gate).nextStartedActivity?.also { next = it } != null }
        assertEquals(BrowseActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun pullToRefreshLoadsAFreshPageOrKeepsTheRowsAndQueuesAPushSync() {
        val home = openHomeThroughGate()
        PushSyncWorkerTest.startWorkManager(home)
        waitFor { home.heroMovie != null && home.rows[0].items[0].id != -1 }
        // A page with nothing on it: a message, and the rows stay as they were.
        val cm = home.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val before = home.rows.toList()
        home.pageQueue.addAll(listOf(9, 1))
        pullDown(home)
        // A pull while the refresh goes on only stops the spinner.
        pullDown(home)
        assertEquals(listOf(1), home.pageQueue.toList())
        waitFor { !home.isRefreshing }
        assertEquals(before, home.rows)
        assertEquals("Could not load content. Pull down to refresh.", texts(home.window.decorView).last())

        pullDown(home)
        waitFor { !home.isRefreshing }
        assertFalse(home.binding.swipeRefresh.isRefreshing)
        assertNotSame(before[0], home.rows[0])
        // The first two rows are loaded again before the rows fade back in.
        assertTrue(home.rows.take(2).all { it.items[0].id != -1 })
        assertNotNull(home.featured)
        // Each pull that refreshed queued a push sync, to run once the device is online.
        val queued = WorkManager.getInstance(home).getWorkInfosByTag(PushSyncWorker::class.java.name).get()
        assertEquals(2, queued.size)
        val specs = WorkManagerImpl.getInstance(home).workDatabase.workSpecDao()
        assertTrue(queued.all { specs.getWorkSpec(it.id.toString())!!.constraints.requiredNetworkType == NetworkType.CONNECTED })
    }

    @Test
    fun systemBarInsetsMakeRoomAboveTheToolbarAndBelowTheBottomBar() {
        val home = openHomeThroughGate()
        val density = home.resources.displayMetrics.density
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(home.binding.root, insets)
        val toolbar = home.binding.toolbar
        assertEquals(24, toolbar.paddingTop)
        assertEquals(24 + (56 * density).toInt(), toolbar.layoutParams.height)
        assertEquals((66 * density).toInt() + 48, home.binding.bottomNav.layoutParams.height)
        assertEquals(48, home.binding.bottomNav.paddingBottom)
        assertEquals((74 * density).toInt() + 48, home.binding.navRail.paddingBottom)
    }

    /** The bottom bar and the toolbar (BrowseClickListener): sections, search, account, My List, settings. */
    @Test
    fun bottomBarSwitchesSectionsAndTheToolbarOpensScreens() {
        val home = openHomeThroughGate()
        val homeRow = home.rows[0]
        fun tap(id: Int): String? {
            home.findViewById<View>(id)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(home).nextStartedActivity?.component?.className
        }
        assertNull(tap(R.id.navTv))
        assertEquals("tv", home.currentMode)
        assertEquals("Popular TV shows", home.rows[0].title)
        assertTrue(home.findViewById<View>(R.id.navTv)!!.isSelected)
        assertNull(tap(R.id.navHome))
        // Home's rows come back from its cache (TaskRunnable 3).
        assertSame(homeRow, home.rows[0])
        assertEquals(SearchActivity::class.java.name, tap(R.id.searchBar))
        assertEquals(AccountActivity::class.java.name, tap(R.id.actionButton))
        assertEquals(MyListActivity::class.java.name, tap(R.id.navMyList))
        assertEquals(SettingsActivity::class.java.name, tap(R.id.navSettings))
    }

    /** The drawer (NavItemHandler, MultiAdapter's drawer branch), opened with the menu key; back closes it. */
    @Test
    fun drawerOpensTheScreensAndBackClosesIt() {
        val home = openHomeThroughGate()
        val drawer = home.binding.drawerLayout
        // Lets the drawer's slide run to its end (Robolectric draws no frames to drive it).
        fun settle() = repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            drawer.computeScroll()
        }
        fun pick(id: Int): Intent? {
            home.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
            settle()
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            home.binding.drawerPanel.menu.performIdentifierAction(id, 0)
            settle()
            return shadowOf(home).nextStartedActivity
        }
        for ((id, screen) in listOf(R.id.nav_mylist to MyListActivity::class.java, R.id.nav_history to HistoryActivity::class.java,
                R.id.nav_settings to SettingsActivity::class.java, R.id.nav_about to AboutActivity::class.java)) {
            assertEquals(screen.name, pick(id)!!.component!!.className)
        }
        // Report a problem: a report with the versions, to send with an app of the user's choice.
        val chooser = pick(R.id.nav_bug_report)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val report = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, report.action)
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Android "))
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Home only closes the drawer; back closes an open drawer, and Home once it is closed.
        assertNull(pick(R.id.nav_home))
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        home.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        settle()
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun announcementShowsOnceWhenTheServerAnswers() {
        val home = openHomeThroughGate()
        waitFor { RemoteConfigCache.cachedConfig != null }
        // DeferredUiTask 1 calls this when the server check passes.
        BrowseActivity.onServerAvailable(home)
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Hello", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Welcome to the app", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()

        BrowseActivity.onServerAvailable(home)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun homeFillsInMissingRatingsAndHistoryTitles() {
        val ctx = RuntimeEnvironment.getApplication()
        MyListStore.saveItems(ctx, listOf(CacheEntry(0.0, 550, 1L, "movie", "Fight Club", null, null, "1999")))
        HistoryStore.save(ctx, listOf(HistoryEntry(603, "movie", "", null, "1999", 2L), HistoryEntry(550, "movie", "Fight Club", null, "1999", 1L)))
        openHomeThroughGate()
        waitFor { MyListStore.loadItems(ctx)[0].vote > 0.0 && HistoryStore.load(ctx)[0].title.isNotEmpty() }
        assertEquals(8.4, MyListStore.loadItems(ctx)[0].vote, 0.0)
        assertEquals(listOf("The Matrix", "Fight Club"), HistoryStore.load(ctx).map { it.title })
        assertEquals("/m603.jpg", HistoryStore.load(ctx)[0].posterPath)
    }

    @Test
    fun onTvTheHeroTakesTheFocusAndRowsScrollClearOfTheToolbar() {
        TvDragCallback.cachedTvMode = true
        // A TV's screen is driven by the remote: no touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val home = openHomeThroughGate()
        assertEquals(View.VISIBLE, home.binding.navRail.visibility)
        assertEquals(View.GONE, home.binding.bottomNav.visibility)
        waitFor { home.window.decorView.findFocus()?.id == R.id.heroPlay }
        assertFalse(home.binding.anchorView.isFocusable)

        // The second row's first card, scrolled up to 10 px under the top (and the toolbar), takes
        // the focus: the list scrolls it down clear of the toolbar, with 8 dp to spare.
        val rows = home.binding.rowsRecycler
        fun topInList(v: View): Int {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            return at[1] - IntArray(2).also { rows.getLocationInWindow(it) }[1]
        }
        rows.scrollToPosition(2)
        waitFor { home.rows[1].items[0].id != -1 && rows.findViewHolderForAdapterPosition(2) != null }
        val row = rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ViewGroup>(R.id.rowRecycler)!!
        waitFor { row.childCount > 0 && (row.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.isNotEmpty()) }
        val card = row.getChildAt(0)
        rows.scrollBy(0, topInList(card) - 10)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10, topInList(card))
        card.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertSame(card, home.window.decorView.findFocus())
        assertEquals(home.binding.toolbar.height + (8 * home.resources.displayMetrics.density).toInt(), topInList(card))
    }
}
