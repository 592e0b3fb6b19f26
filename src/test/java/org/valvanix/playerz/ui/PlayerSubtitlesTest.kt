package org.valvanix.playerz.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.valvanix.playerz.R
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.scraper.Subtitle
import unnamed.BJ
import unnamed.CueParser
import unnamed.HlsSubtitles
import unnamed.SubtitleDownloadTask
import unnamed.SubtitleResult
import unnamed.TimedCue
import unnamed.buildSrt
import unnamed.fetchSubtitleNamed
import unnamed.importSubtitleFile
import unnamed.importSubtitleUrl
import unnamed.subtitleSyncJob
import unnamed.translateSubtitle

/** The player's subtitle jobs, against the stream and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class PlayerSubtitlesTest {
    private lateinit var stream: stubs.StreamStandIn
    private var controller: ActivityController<PlayerActivity>? = null
    private val backend get() = unnamed.TestBackend.standIn
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("valvanix_prefs", 0)

    @Before
    fun start() {
        backend
        stream = stubs.StreamStandIn.start()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        stream.stop()
    }

    /** The player playing Interstellar (tmdb 157336) from the stream stand-in, its first ready state passed. */
    private fun playing(autoSubtitles: Boolean = false, path: String = "/video.mp4"): PlayerActivity {
        // autoSubtitles true lets the player load a subtitle for the chosen language by itself,
        // which the auto-pick and HLS tests depend on.
        prefs.edit().putBoolean("auto_enable_subtitles", autoSubtitles).putBoolean("auto_resume", true).apply()
        // The stream URL is encoded because it travels as the value of the url query parameter,
        // where its own colon and slashes would otherwise be read as part of the player link.
        val url = Uri.encode(stream.baseUrl + path)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hdoaz://player?title=Interstellar&year=2014&type=movie&tmdb_id=157336&url=$url"))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Playback state 3 is the ready state, so the caller gets a player whose media is
        // prepared.
        waitFor { activity.player?.getPlaybackState() == 3 }
        return activity
    }

    /**
     * Polls done for up to 20 s, draining the main looper between checks so posted results are
     * applied, and sleeping 20 ms so work on other threads can move on; past the deadline check
     * throws IllegalStateException with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Pushes one position update and returns the subtitle text only while its view is visible, so
     * null means no cue covers positionMs under the current offset.
     */
    private fun shown(activity: PlayerActivity, positionMs: Long): String? {
        activity.onPositionUpdate(positionMs, false)
        val view = activity.binding.subtitleText
        return if (view.visibility == View.VISIBLE) view.text.toString() else null
    }

    private fun subtitleUrl(name: String) = "${backend.baseUrl}/subs/$name.srt"

    @Test
    fun autoPicksTheChosenLanguageAndTheSyncButtonsShiftIt() {
        prefs.edit().putString("subtitle_language", "de").apply()
        val activity = playing(autoSubtitles = true)
        waitFor { activity.subtitleCues.isNotEmpty() }
        assertEquals("de", activity.selectedSubtitleLanguage)
        // The German file's first cue runs 2.0-4.0 s.
        assertEquals("Hallo, ist da jemand?", shown(activity, 2_500L))
        assertNull(shown(activity, 4_100L))
        // Child 0 of each row shifts the subtitles earlier and child 1 later by the row's step:
        // 2000 + 250 gives 2250 ms below, and the two earlier clicks bring it back to 0.
        val fine = PlayerActivity.createSyncButtonRow(activity, { Unit }, 250L, R.string.subtitle_sync_earlier, R.string.subtitle_sync_later) as ViewGroup
        val coarse = PlayerActivity.createSyncButtonRow(activity, { Unit }, 2000L, R.string.subtitle_sync_earlier_big, R.string.subtitle_sync_later_big) as ViewGroup
        coarse.getChildAt(1).performClick()
        fine.getChildAt(1).performClick()
        assertEquals(2_250L, activity.subtitleOffsetMs)
        // Later by 2.25 s: the cue now runs 4.25-6.25 s.
        assertNull(shown(activity, 2_500L))
        assertEquals("Hallo, ist da jemand?", shown(activity, 4_300L))
        coarse.getChildAt(0).performClick()
        fine.getChildAt(0).performClick()
        assertEquals(0L, activity.subtitleOffsetMs)
        assertEquals("Hallo, ist da jemand?", shown(activity, 2_500L))
    }

    @Test
    fun downloadsAProviderSubtitleByNameAndAppliesIt() {
        val activity = playing()
        activity.fetchSubtitleNamed(subtitleUrl("sintel_en"))
        waitFor { activity.subtitleCues.isNotEmpty() }
        // sintel_en holds 30 cues, the first of which is on screen at 1.2 s.
        assertEquals(30, activity.subtitleCues.size)
        assertEquals("Hello, is anyone there?", shown(activity, 1_200L))
        // The fetched URL is saved under the player's subtitle preference key for this title.
        assertEquals(subtitleUrl("sintel_en"), prefs.getString(activity.subtitlePrefKey(), null))
        assertNull(activity.pendingSubtitleFetch)
        assertTrue(!(activity.loadingDialog as android.app.Dialog).isShowing)
    }

    /**
     * A provider subtitle fetch that never ends (its job stopped here, before its answer could come
     * back): at the limit its dialog goes and "none found" shows (TaskRunnable 13).
     */
    @Test
    fun aSubtitleFetchPastItsLimitGivesUp() {
        val activity = playing()
        activity.fetchSubtitleNamed(subtitleUrl("sintel_en"))
        // Cancelling the job means no answer ever arrives, so only the player's time limit can
        // close the loading dialog.
        activity.pendingSubtitleFetch!!.cancel()
        val dialog = activity.loadingDialog as android.app.Dialog
        assertTrue(dialog.isShowing)
        // Moves the main looper's clock forward by the whole limit so the timeout posted there
        // runs without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(unnamed.SUBTITLE_FETCH_LIMIT_MS))
        assertTrue(!dialog.isShowing)
        assertEquals(activity.getString(R.string.subtitle_none_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMalformedFileIsRefused() {
        // Neither cue survives: the first has no time line and the second ends at 4.0 s before it
        // starts at 5.0 s, so the parser returns an empty list.
        assertTrue(CueParser.parse("1\nnot a time\nhello\n\n2\n00:00:05,000 --> 00:00:04,000\nbackwards\n").isEmpty())
        val activity = playing()
        BJ.o(activity.lifecycleScope, Dispatchers.IO, SubtitleDownloadTask(activity, subtitleUrl("sintel_broken"), "fr", null, null), 2)
        waitFor { ShadowToast.getLatestToast() != null }
        // The refusal is shown with the message the player builds for the requested language, and
        // no cue is applied.
        assertEquals(activity.resolveSubtitleMessage("fr"), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.subtitleCues.isEmpty())
    }

    @Test
    fun importsFromAFileAndALinkAndSaysWhenItFails() {
        val activity = playing()
        // One cue from 1.0 to 3.0 s, so 2.0 s shows it.
        val file = File(activity.cacheDir, "mine.srt").apply { writeText("1\n00:00:01,000 --> 00:00:03,000\nFrom a file\n") }
        activity.importSubtitleFile(Uri.fromFile(file), "mine.srt")
        waitFor { activity.subtitleCues.isNotEmpty() }
        assertEquals("From a file", shown(activity, 2_000L))

        activity.importSubtitleUrl(subtitleUrl("sintel_en"))
        waitFor { activity.subtitleCues.size == 30 }
        // The link import replaces the file's single cue with the 30 cues of sintel_en and records
        // the link as the active path under the imported label.
        assertEquals(subtitleUrl("sintel_en"), activity.activeSubtitlePath)
        assertEquals(activity.getString(R.string.subtitle_imported_label), activity.selectedSubtitleLabel)
        assertEquals(1, activity.addedSubtitles.size)

        val bad = File(activity.cacheDir, "bad.srt").apply { writeText("no cues here") }
        activity.importSubtitleFile(Uri.fromFile(bad), "bad.srt")
        // A file with no cues gives the import-failed toast and leaves the 30 cues from the link
        // in place.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.subtitle_import_failed) }
        assertEquals(30, activity.subtitleCues.size)
    }

    /** The device's files as MediaStore lists them. */
    class FilesProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its arguments, gets the same three rows of id and display name;
         * the second row has no name.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME)).apply {
                addRow(arrayOf<Any?>(7L, "Sintel.en.srt"))
                addRow(arrayOf<Any?>(8L, null))
                addRow(arrayOf<Any?>(9L, "Sintel.de.vtt"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun scansTheDeviceForSubtitleFiles() {
        // Registered under MediaStore's authority so the MediaStore queries made in this test
        // reach FilesProvider.
        Robolectric.setupContentProvider(FilesProvider::class.java, MediaStore.AUTHORITY)
        val activity = playing()
        // SubtitlePickerFallbackTask runs on an IO coroutine with null, and the test then waits
        // for the alert dialog it shows.
        activity.lifecycleScope.launch(Dispatchers.IO) { unnamed.SubtitlePickerFallbackTask(activity, null).invoke(this) }
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }
        // The row without a display name is not listed; the other two keep the provider's order.
        assertEquals(listOf("Sintel.en.srt", "Sintel.de.vtt"), items)
    }

    @Test
    fun turnsAnHlsSubtitleTrackIntoSrt() {
        val master = stream.baseUrl + "/hls/master.m3u8"
        val tracks = HlsSubtitles.fetchPlaylist(master, emptyMap())
        assertEquals(listOf("en"), tracks.map { it.language })
        // buildSrtFromHlsSubtitle suspends, so runBlocking waits here for the converted SRT text.
        val srt = runBlocking { HlsSubtitles.buildSrtFromHlsSubtitle(tracks[0], emptyMap()) }!!
        val cues = CueParser.parse(srt)
        assertEquals(10, cues.size)
        // Written at 0 s, shifted by the 10 s timestamp map.
        assertEquals(TimedCue(10_000L, 12_000L, "Line 1"), cues[0])
        assertTrue(srt.startsWith("1\n00:00:10,000 --> 00:00:12,000\nLine 1\n"))

        // Played, the stream's own track is the one picked for the chosen language.
        prefs.edit().putString("subtitle_language", "en").apply()
        val activity = playing(autoSubtitles = true, path = "/hls/master.m3u8")
        waitFor { activity.subtitleCues.isNotEmpty() }
        // With the master playlist as the url the source's type is Hls; 10.5 s then falls in its
        // first cue, 10.0-12.0 s.
        assertEquals("Hls", activity.currentSource!!.type)
        assertEquals(10, activity.subtitleCues.size)
        assertEquals("Line 1", shown(activity, 10_500L))
    }

    @Test
    fun syncsTheTimingAutomaticallyToTheProviderSubtitle() {
        val activity = playing()
        val reference = URLText(subtitleUrl("sintel_en"))
        // Every cue of the reference is moved 3 s later, so the cue shown at 1.2 s in the original
        // is shown at 4.2 s here.
        val late = buildSrt(CueParser.parse(reference).map { TimedCue(it.startMs + 3_000L, it.endMs + 3_000L, it.text) })
        activity.applySubtitle(SubtitleResult(late, "en"))
        assertEquals("Hello, is anyone there?", shown(activity, 4_200L))
        val source = StreamSource("Direct", stream.baseUrl + "/video.mp4", subtitles = listOf(Subtitle(subtitleUrl("sintel_en"), "en")))
        // subtitleSyncJob gets the late text, a source whose subtitle list holds the reference
        // file, and the current session key; it runs on IO and the test waits for syncDone.
        activity.lifecycleScope.launch(Dispatchers.IO) { subtitleSyncJob(late, source, activity.currentSessionKey(), activity) }
        waitFor { activity.syncDone }
        // The offset found must be within 400 ms of -3000, undoing the 3 s shift, which puts the
        // first cue back at 1.2 s.
        assertTrue(Math.abs(activity.syncOffsetMs + 3_000L) < 400L)
        assertEquals("Hello, is anyone there?", shown(activity, 1_200L))
    }

    private fun URLText(url: String) = java.net.URL(url).readText()

    @Test
    fun sizeColourAndBackgroundStyleTheSubtitles() {
        val activity = playing()
        val view = activity.binding.subtitleText
        unnamed.SubtitleScaleClickListener(activity, 1.4f).onClick(view)
        assertEquals(1.4f, prefs.getFloat("subtitle_scale", 0f))
        // The text size is 18 sp times the 1.4 scale, turned into pixels with scaledDensity.
        assertEquals(18f * 1.4f * activity.resources.displayMetrics.scaledDensity, view.textSize, 0.01f)
        // Checking the box through CheckedChangeHandler with 1 gives the subtitle view a
        // ColorDrawable background of the colour asserted next.
        unnamed.CheckedChangeHandler(activity, 1).onCheckedChanged(android.widget.CheckBox(activity), true)
        assertEquals(0xB3000000.toInt(), (view.background as android.graphics.drawable.ColorDrawable).color)
        // The colour is written to the preferences directly, and applySubtitleStyle reads it back
        // onto the text view.
        prefs.edit().putInt("subtitle_color", 0xFFFFEB3B.toInt()).apply()
        activity.applySubtitleStyle()
        assertEquals(0xFFFFEB3B.toInt(), view.currentTextColor)
    }

    private fun translated(activity: PlayerActivity, lines: List<String>): String? {
        val srt = buildSrt(lines.mapIndexed { i, line -> TimedCue(i * 1000L + 100L, i * 1000L + 900L, line) })
        activity.applySubtitle(SubtitleResult(srt, "en"))
        activity.translateSubtitle("de")
        // The progress view going back to GONE marks the end of the translation, whether it worked
        // or not.
        waitFor { activity.binding.subtitleSearchProgress.visibility == View.GONE }
        return shown(activity, 500L)
    }

    @Test
    fun translatesASubtitleInChunks() {
        val activity = playing()
        // 200 lines make two chunks of 180 and 20, so the check on cue 199 shows the second chunk
        // was translated too.
        val lines = (0 until 200).map { if (it == 0) "Hello, my friend" else "The dragon $it is cold" }
        assertEquals("hallo, mein Freund", translated(activity, lines))
        assertEquals("de", activity.selectedSubtitleLanguage)
        assertEquals("der Drache 199 ist kalt", activity.subtitleCues[199].text.toString())
    }

    @Test
    fun aFailedChunkKeepsTheSubtitle() {
        val activity = playing()
        // Line 190 is in the second chunk of 180, which the backend refuses (over 500 characters).
        val lines = (0 until 200).map { if (it == 190) "x".repeat(600) else "Hello $it" }
        assertEquals("Hello 0", translated(activity, lines))
        assertEquals(activity.getString(R.string.subtitle_translate_failed), ShadowToast.getTextOfLatestToast())
        assertNotNull(activity.subtitleCues.firstOrNull { it.text == "Hello 199" })
    }
}
