package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.valvanix.playerz.TestValvaNixApplication
import org.valvanix.playerz.ValvaNixApplication
import org.valvanix.playerz.ui.AccountActivity
import unnamed.TestBackend.waitUntil

/** The jobs that run without a screen, each from what starts it: the app's start or a sign-in. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun letTheStartRunItsJobs() {
            TestValvaNixApplication.startsJobs = true
        }

        @AfterClass @JvmStatic
        fun stopTheStartsJobs() {
            TestValvaNixApplication.startsJobs = false
        }
    }

    /**
     * Read from RuntimeEnvironment on every access, so it is always the current test's
     * application.
     */
    private val app: ValvaNixApplication get() = RuntimeEnvironment.getApplication() as ValvaNixApplication
    private val prefs: SharedPreferences get() = app.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
    private val standIn get() = TestBackend.standIn

    @After
    fun serveAgain() {
        standIn.refusing = false
    }

    /**
     * getOrThrow turns a failed call into a test failure instead of a silently empty value.
     */
    private fun <T> server(path: String, token: String, read: (JsonBody) -> T): T =
        runBlocking { ApiClient.fetch(path, token) { read(JsonBody(it)) }.getOrThrow() }

    private fun serverHistory(account: TestBackend.Account) = server("api/history", account.token) { it.getObjects("items") }.map { it.getInt("tmdb_id") }

    /** The start's first round (this device, not signed in yet) has sent its analytics profile. */
    private fun waitForTheFirstRound() = waitUntil("the start's first round is done") { prefs.contains("analytics_last_profile") }

    /** Signs in as [account] and queues a play for the analytics. */
    private fun signInAndQueueAPlay(account: TestBackend.Account) {
        AppPreferences.saveAuth(app, account.token, account.username, account.userId)
        AppPreferences.setAuthVip(app, true)
        // This queue and the session count of 2 are what the analytics assertions later expect to
        // see sent.
        prefs.edit().putString("analytics_queue", "[{\"id\":550}]").putInt("analytics_sessions", 2).apply()
    }

    @Test
    fun theStartSendsTheDeviceInfoAndTheQueuedAnalytics() {
        waitForTheFirstRound()
        val deviceId = AppPreferences.getOrCreateDeviceId(app)
        // The first round runs before any sign-in, so its record carries signedIn false.
        assertTrue(standIn.analytics.any { it.optString("deviceId") == deviceId && !it.getBoolean("signedIn") })
        val account = TestBackend.newAccount()
        signInAndQueueAPlay(account)
        // Runs another round, now signed in and with a play queued.
        app.onCreate()

        waitUntil("the signed-in device info arrives") { standIn.devices.any { it.opt("token") == account.token } }
        val device = standIn.devices.last { it.opt("token") == account.token }
        // vip is "1" because setAuthVip(app, true) was called in signInAndQueueAPlay.
        assertEquals(listOf(deviceId, "phone", "1"), listOf(device.getString("device_id"), device.getString("platform"), device.getString("vip")))
        // The queue is rewritten as "[]" only after the send, so this also waits for the upload.
        waitUntil("the queued play is sent and the queue emptied") { prefs.getString("analytics_queue", null) == "[]" }
        val sent = standIn.analytics.last { it.optString("deviceId") == deviceId }
        assertEquals(2, sent.getInt("sessions"))
        assertEquals(550, sent.getJSONArray("plays").getJSONObject(0).getInt("id"))
        assertTrue(sent.getBoolean("signedIn"))
    }

    @Test
    fun aNewerConfigIsFetchedAndANewerLibraryRunsAFullSyncOnceSignedIn() {
        // The round compares the server's cfg_ver with last_cfg_version and stores the new value
        // once the config has been fetched.
        waitUntil("the newer config is fetched") { prefs.getLong("last_cfg_version", 0L) == 2L }
        assertEquals("Hello", RemoteConfigCache.loadFromPrefs(app).welcomeTitle)
        // Not signed in: no sync, and the library version stays unrecorded for a later round.
        assertEquals(0L, prefs.getLong("last_lib_version", 0L))

        val account = TestBackend.newAccount()
        AppPreferences.saveAuth(app, account.token, account.username, account.userId)
        // A local history entry that the signed-in round's full sync must upload.
        HistoryStore.save(app, listOf(HistoryEntry(603, "movie", "The Matrix", null, "1999", 1_717_000_000_000L)))
        app.onCreate()
        waitUntil("the full sync uploads the history") { serverHistory(account) == listOf(603) }
        // The library version is recorded only after the signed-in sync, here 3.
        assertEquals(3L, prefs.getLong("last_lib_version", 0L))
    }

    @Test
    fun signingInSyncsProgressHistoryListsAndSettingsAndThenALaterChange() {
        waitForTheFirstRound()
        val account = TestBackend.newAccount()
        // Puts three positions on the server for the account before sign-in.
        runBlocking { ApiClient.fetchWithParams(account.token, mapOf("777" to 90_000L, "wprog:603" to 250L, "550" to 10_000L)).getOrThrow() }
        // Local data to merge. resume_550 (120000) is newer here than the server's 10000.
        // wprog_27205 0.5 reaches the server as 500, and the server's wprog:603 250 comes back as
        // 0.25, so watch fractions travel as thousandths.
        prefs.edit().putString("language", "nl").putBoolean("autoplay_next", false).putBoolean("long_press_discovered", true)
            .putLong("resume_550", 120_000L).putFloat("wprog_27205", 0.5f).apply()
        HistoryStore.save(app, listOf(HistoryEntry(603, "movie", "The Matrix", null, "1999", 1_717_000_000_000L)))
        MyListStore.saveItems(app, listOf(CacheEntry(8.1, 680, 1L, "movie", "Pulp Fiction", null, null, "1994")))

        // Signs out so the sign-in goes through AccountActivity.
        AppPreferences.clearAuth(app)
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        activity.binding.emailInput.setText(account.email)
        // The password every newAccount account is registered with.
        activity.binding.passwordInput.setText("secret-pass")
        activity.login()
        // resume_777 exists only on the server, so seeing it locally shows the sync has pulled
        // progress.
        waitUntil("the sign-in starts the full sync") { AppPreferences.getAuthToken(app) != null && prefs.contains("resume_777") }
        // The sync is finished once WatchProgressSync.scope has no child jobs left.
        waitUntil("the full sync is done") { WatchProgressSync.scope.coroutineContext.job.children.none() }

        // The server's progress filled in what this device lacked; this device's own stays.
        assertEquals(90_000L, AppPreferences.getResumePosition(app, "777"))
        assertEquals(120_000L, AppPreferences.getResumePosition(app, "550"))
        assertEquals(0.25f, prefs.getFloat("wprog_603", 0f))
        val progress = runBlocking { ApiClient.fetchPositions(account.token).getOrThrow() }.associate { it.itemKey to it.positionMs }
        assertEquals(mapOf("777" to 90_000L, "wprog:603" to 250L, "550" to 120_000L, "wprog:27205" to 500L), progress)
        assertEquals(listOf(603), serverHistory(account))
        assertEquals(680, server("api/sync/mylist", account.token) { it.getObjects("items") }.single().getInt("tmdb_id"))
        val settings = JsonBody(server("api/sync/settings", account.token) { it.getString("data") })
        // autoplay_next false is uploaded, while long_press_discovered stays out of the synced
        // settings.
        assertEquals(listOf("nl", false, false), listOf(settings.getString("language"), settings.getBoolean("autoplay_next"), settings.has("long_press_discovered")))

        HistoryStore.addItem(app, 13, "movie", "Forrest Gump", null, null, "1994", 0.0)
        waitUntil("the watched title is synced") { serverHistory(account).sorted() == listOf(13, 603) }
        HistoryStore.removeItem(603, app, "movie")
        waitUntil("the removal is synced") { serverHistory(account) == listOf(13) }
    }

    @Test
    fun theWarmUpStoresTheScraperFilesAndSkipsThemWhenUnchanged() {
        val hula = File(app.filesDir, "hula")
        waitUntil("the warm-up stores the scraper files") { File(hula, "providers/alpha.js").exists() }
        assertEquals("function search(query) { return []; }", File(hula, "providers/alpha.js").readText())
        assertEquals("{\"providers\": [\"alpha\", \"beta\"]}", File(hula, "manifest.json").readText())
        assertTrue(app.getSharedPreferences("scraper_update", 0).contains("etag"))
        // A second run with the stored ETag gets nothing new and returns false.
        assertFalse(runBlocking { WarmUpRunner.run() })
    }

    @Test
    fun aRefusingServerChangesNothingAndTheAnalyticsWait() {
        waitForTheFirstRound()
        signInAndQueueAPlay(TestBackend.newAccount())
        // Set after the sign-in is saved, so only this round's requests are refused with 503.
        standIn.refusing = true
        app.onCreate()

        // A failed send sets a backoff time in the future instead of dropping the queue.
        waitUntil("the refused analytics wait") { prefs.getLong("analytics_backoff_until", 0L) > System.currentTimeMillis() }
        assertEquals("[{\"id\":550}]", prefs.getString("analytics_queue", null))
        assertEquals(0L, prefs.getLong("last_lib_version", 0L))
        assertFalse(runBlocking { WarmUpRunner.run() })
        assertFalse(File(app.filesDir, "hula").exists())
    }
}
