package unnamed

import android.app.AlertDialog
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.PlayerActivity

/*
 * The player's subtitles: the cues on screen with their offset and style, the subtitle menu and
 * the jobs it starts (auto-pick, download, import, device scan, sync, translation).
 */

// ---- on screen ----

/** Takes [text] (SRT or WebVTT) of [result] as the subtitle shown; false when it holds no cue. */
fun PlayerActivity.showSubtitleText(text: String, result: SubtitleResult): Boolean {
    val cues = CueParser.parse(text)
    if (cues.isEmpty()) return false
    subtitleCues = cues
    subtitleText = text
    downloadedSubtitle = result
    subtitlesHidden = false
    syncDone = false
    subtitleOffsetMs = result.offset.toLong()
    selectedSubtitleLanguage = result.language
    selectedSubtitleLabel = result.label ?: result.language?.let { getLanguageName(it) }
    applySubtitleStyle()
    updateSubtitleCue(player?.getCurrentPosition() ?: currentPosition)
    // A file that did not come from the stream itself gets its timing checked against the stream's own subtitles.
    val source = currentSource
    if (source != null && !result.isM3u8) {
        val key = currentSessionKey()
        lifecycleScope.launch(Dispatchers.IO) { runCatching { subtitleSyncJob(text, source, key, this@showSubtitleText) } }
    }
    return true
}

/** Shows the cue at [positionMs] (moved by the sync offset), or nothing. */
fun PlayerActivity.updateSubtitleCue(positionMs: Long) {
    val t = positionMs - subtitleOffsetMs
    val cue = if (subtitlesHidden) null else subtitleCues.lastOrNull { it.startMs <= t && t < it.endMs }
    val view = binding.subtitleText
    if (cue == null) {
        view.visibility = View.GONE
    } else {
        if (view.text.toString() != cue.text.toString()) view.text = cue.text
        view.visibility = View.VISIBLE
    }
}

/** Size (subtitle_scale), colour (subtitle_color) and background (subtitle_bg) of the subtitles. */
fun PlayerActivity.styleSubtitles() {
    val prefs = AppPreferences.prefs(this)
    val view = binding.subtitleText
    view.textSize = 18f * prefs.getFloat("subtitle_scale", 1.0f)
    view.setTextColor(prefs.getInt("subtitle_color", -1))
    view.setBackgroundColor(if (AppPreferences.isSubtitleBackground(this)) 0xB3000000.toInt() else 0)
    view.setShadowLayer(if (AppPreferences.isSubtitleBackground(this)) 0f else 4f, 0f, 0f, 0xFF000000.toInt())
}

/** Applies an automatic sync found for the subtitle of [sessionKey]: the cues are retimed. */
fun applySubtitleSync(sessionKey: String, activity: PlayerActivity, fileContent: String, best: SyncResult) {
    if (sessionKey != activity.currentSessionKey() || activity.subtitleText != fileContent) return
    activity.subtitleCues = CueParser.parse(fileContent).map {
        TimedCue(Math.round(it.startMs * best.slope) + best.offsetMs, Math.round(it.endMs * best.slope) + best.offsetMs, it.text)
    }
    activity.syncDone = true
    activity.syncRate = best.slope
    activity.syncOffsetMs = best.offsetMs
    activity.updateSubtitleCue(activity.player?.getCurrentPosition() ?: activity.currentPosition)
    Toast.makeText(activity, R.string.subtitle_synced, Toast.LENGTH_SHORT).show()
}

// ---- reading subtitle files ----

/** The text of a subtitle file: plain, gzip or the first .srt/.vtt/.ass of a zip. */
fun readSubtitleBytes(input: InputStream): String? {
    val bytes = input.use { it.readBytes() }
    if (bytes.size > 2 && bytes[0] == 0x1f.toByte() && bytes[1] == 0x8b.toByte()) {
        return GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes().toString(Charsets.UTF_8) }
    }
    if (bytes.size > 2 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: return null
                if (Regex("(?i).*\\.(srt|vtt|ass|ssa|sub)$").matches(entry.name)) return zip.readBytes().toString(Charsets.UTF_8)
            }
        }
    }
    return bytes.toString(Charsets.UTF_8)
}

/** Reads the subtitle at [link] (a URL, content:// or file path), on the IO dispatcher. */
suspend fun PlayerActivity.readSubtitle(link: String): String? = withContext(Dispatchers.IO) {
    runCatching {
        val uri = Uri.parse(link)
        val input = when (uri.scheme) {
            "http", "https" -> URL(link).openStream()
            null, "file" -> File(uri.path ?: link).inputStream()
            else -> contentResolver.openInputStream(uri)
        }
        input?.let { readSubtitleBytes(it) }
    }.getOrNull()
}

/** The subtitle at [uri] (picked or scanned file) as an import: applied, or the failure toast. */
fun PlayerActivity.importSubtitleFile(uri: Uri, name: String?) {
    lifecycleScope.launch {
        val text = readSubtitle(uri.toString())
        if (text == null || CueParser.parse(text).isEmpty()) {
            BJ.o(lifecycleScope, null, ImportFailedToastTask(this@importSubtitleFile, null), 3)
        } else {
            BJ.o(lifecycleScope, null, SubtitleLoadCoroutine(this@importSubtitleFile, p40(), text, name ?: getString(R.string.subtitle_imported_label),
                SubtitleResult(uri.toString(), "en"), null), 3)
        }
    }
}

/** A subtitle URL as an import: recorded as the external subtitle, then applied at the current position. */
fun PlayerActivity.importSubtitleUrl(url: String) {
    lifecycleScope.launch {
        BJ.o(lifecycleScope, null, SubtitleImportCoroutine(null, url, this@importSubtitleUrl), 3).join()
        PlayerActionRunnable(0, this@importSubtitleUrl).run()
    }
}

/** Loads the external subtitle (activeSubtitlePath) that an import chose. */
fun PlayerActivity.loadExternalSubtitle(path: String) {
    lifecycleScope.launch {
        val text = readSubtitle(path)
        if (text == null || !showSubtitleText(text, SubtitleResult(path, externalSubtitleLanguage, externalSubtitleLabel))) {
            BJ.o(lifecycleScope, null, ImportFailedToastTask(this@loadExternalSubtitle, null), 3)
        }
    }
}

/** The device scan's result: a list to pick a file from. */
fun applyScannedSubtitles(files: List<Pair<String, Uri>>, activity: PlayerActivity) {
    if (activity.isFinishing) return
    if (files.isEmpty()) {
        Toast.makeText(activity, R.string.subtitle_none_found, Toast.LENGTH_SHORT).show()
        return
    }
    AlertDialog.Builder(activity)
        .setTitle(R.string.subtitle_scan)
        .setItems(files.map { it.first }.toTypedArray()) { _, which -> activity.importSubtitleFile(files[which].second, files[which].first) }
        .show()
}

/** Suspend lambda run when the system file picker can't open: the device is scanned instead. */
class SubtitlePickerFallbackTask(private val activity: PlayerActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.scanDeviceSubtitles()
}

// ---- finding subtitles (StreamPicker's sources) ----

fun split(text: String): List<TimedCue> = CueParser.parse(text)

/** Saves the subtitle at [url] in the cache. */
fun PlayerActivity.downloadSubtitle(url: String): File? = PlayerActivity.downloadSubtitleFile(this, url)

/** Subtitles the other sources of the title carry in [language]. */
fun PlayerActivity.loadStreamEntries(language: String): List<SubtitleEntry> =
    sources.filter { it.url != streamSource?.url }.flatMap { it.subtitles }
        .filter { normalizeLanguage(it.language) == language }
        .map { SubtitleEntry(it.url, it.language, 0.0, it.label ?: "") }

/** The provider subtitles of the title from the backend (api/subtitles), all languages. */
fun PlayerActivity.loadSubtitleEntries(): List<SubtitleEntry> {
    val info = movieInfo ?: return emptyList()
    val id = info.tmdbId?.takeIf { it.isNotBlank() } ?: info.imdbId ?: return emptyList()
    var path = "api/subtitles?id=$id"
    if (info.season != null && info.episode != null) path += "&season=${info.season}&episode=${info.episode}"
    return ApiClient.fetch(path, null) { JSONArray(JsonBody(it).getJSONArray("subtitles").toString()) }.getOrNull()?.let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.map {
            SubtitleEntry(it.getString("url"), it.getString("language"), it.optDouble("rating", 0.0), it.optString("title"))
        }
    } ?: emptyList()
}

/** The best rated provider subtitle in [language]; null for none. */
fun PlayerActivity.fetchSubtitleForLanguage(language: String): String? =
    loadSubtitleEntries().filter { normalizeLanguage(it.language) == language }.maxByOrNull { it.rating }?.url

/** A subtitle of another language is used: the viewer is told, and [callback] hears it. */
fun PlayerActivity.onSubtitleFallback(callback: BooleanCallback) {
    Toast.makeText(this, R.string.subtitle_fallback, Toast.LENGTH_SHORT).show()
    callback.invoke(true)
}

/** The subtitle at [url] as the result for [language]; null when it can't be read. */
fun PlayerActivity.applyResult(url: String, language: String, callback: BooleanCallback): SubtitleResult? {
    val text = downloadSubtitle(url)?.readText() ?: return null
    return if (split(text).size > 3) SubtitleResult(text, language) else null
}

/** The HLS playlist's tracks are skipped for a stream whose own tracks the player has reapplied (PlayerEventListener). */
fun PlayerActivity.shouldSkipPlaylistSubtitles(): Boolean = streamSource?.url in autoTracksUrls

/** Lower case, letters and digits only, single spaces. */
fun normalize2(text: String): String = text.lowercase(Locale.ROOT).replace(Regex("[^\\p{L}\\p{N}]+"), " ").trim()

/** Shared words over all words of the two texts (0..1). */
fun tokenSimilarity(a: String, b: String): Double {
    val x = a.split(' ').filter { it.isNotEmpty() }.toSet()
    val y = b.split(' ').filter { it.isNotEmpty() }.toSet()
    if (x.isEmpty() || y.isEmpty()) return 0.0
    return x.intersect(y).size.toDouble() / x.union(y).size
}

/** The language a subtitle is looked for in: the player's choice, else the settings', "system" being the device's. */
fun PlayerActivity.preferredSubtitleLanguage(): String {
    val chosen = AppPreferences.prefs(this).getString(subtitleLanguageKey(), null) ?: AppPreferences.getSubtitleLanguage(this)
    return normalizeLanguage(if (chosen == null || chosen == "system") Locale.getDefault().language else chosen)
}

/** Auto-pick: looks for a subtitle in [language] (StreamPicker) and shows it; [announce] says when none is found. */
fun PlayerActivity.autoPickSubtitle(language: String, fallback: Boolean, announce: Boolean = true) {
    subtitleTask?.cancel()
    binding.subtitleSearchProgress.visibility = View.VISIBLE
    subtitleTask = lifecycleScope.launch {
        val position = Ref.LongRef().apply { element = -1L }
        val callback = BooleanCallback { Unit }
        val result = withContext(Dispatchers.IO) {
            runCatching { with(StreamPicker) { pick(language, position, fallback, callback, false) } }.getOrNull()
        }
        binding.subtitleSearchProgress.visibility = View.GONE
        if (result == null) {
            if (announce) Toast.makeText(this@autoPickSubtitle, R.string.subtitle_none_found, Toast.LENGTH_SHORT).show()
        } else {
            applySubtitle(result)
        }
    }
}

/** The provider subtitle named [name] (its link), downloaded and labelled with its release title; null when it can't be had. */
fun PlayerActivity.fetchNamedSubtitle(name: String): SubtitleResult? {
    val entry = loadSubtitleEntries().firstOrNull { it.url == name } ?: return null
    val text = downloadSubtitle(entry.url)?.readText() ?: return null
    return if (split(text).size > 3) SubtitleResult(text, normalizeLanguage(entry.language), entry.title, rating = entry.rating) else null
}

// ---- translation ----

/**
 * Translates the shown subtitle into [target]: on the device (ML Kit) when its model is there,
 * else through the backend in chunks (fetchChunks). A failed chunk leaves the subtitle as it was.
 */
fun PlayerActivity.translateSubtitle(target: String) {
    val cues = subtitleCues
    if (cues.isEmpty()) {
        Toast.makeText(this, R.string.sync_only_downloaded, Toast.LENGTH_SHORT).show()
        return
    }
    subtitleTask?.cancel()
    binding.subtitleSearchProgress.visibility = View.VISIBLE
    subtitleTask = lifecycleScope.launch {
        val lines = cues.map { it.text.toString() }
        val from = normalizeLanguage(selectedSubtitleLanguage ?: "en").ifEmpty { "en" }
        val translated = SubtitleTranslator.translateBatches(lines, from, target, null)
            ?: withContext(Dispatchers.IO) { fetchChunks(lines, 0, SubtitleTranslator.BATCH_PATH, target) }
        binding.subtitleSearchProgress.visibility = View.GONE
        if (translated == null || translated.size != cues.size) {
            Toast.makeText(this@translateSubtitle, R.string.subtitle_translate_failed, Toast.LENGTH_SHORT).show()
        } else {
            val srt = buildSrt(cues.mapIndexed { i, cue -> TimedCue(cue.startMs, cue.endMs, translated[i]) })
            val offset = subtitleOffsetMs
            showSubtitleText(srt, SubtitleResult(srt, target, getLanguageName(target), offset = offset.toDouble()))
        }
    }
}

// ---- the menu ----

/** The subtitle menu: off, the stream's and imported subtitles, then the subtitle actions. */
fun PlayerActivity.openSubtitleMenu() {
    val labels = ArrayList<String>()
    val actions = ArrayList<() -> Unit>()
    fun item(label: String, action: () -> Unit) { labels.add(label); actions.add(action) }
    item(getString(R.string.subtitle_off)) {
        subtitlesHidden = true
        updateSubtitleCue(0)
    }
    for (sub in streamSource?.subtitles.orEmpty()) {
        item(sub.label ?: getLanguageName(sub.language) ?: sub.language) {
            BJ.o(lifecycleScope, Dispatchers.IO, SubtitleDownloadTask(this, sub.url, sub.language, sub.label, null), 2)
        }
    }
    for (added in addedSubtitles) item(added.label ?: added.path) { applySubtitle(added) }
    item(getString(R.string.subtitle_auto_pick)) { autoPickSubtitle(preferredSubtitleLanguage(), true) }
    item(getString(R.string.subtitle_search_online)) { showOnlineSubtitles() }
    item(getString(R.string.subtitle_languages)) { PlayerActionFunction(3, this).invoke() }
    item(getString(R.string.subtitle_translate)) { translateSubtitle(preferredSubtitleLanguage()) }
    item(getString(R.string.subtitle_style_title)) { PlayerActionFunction(4, this).invoke() }
    item(getString(R.string.subtitle_sync_title)) { PlayerActionFunction(6, this).invoke() }
    item(getString(R.string.subtitle_import_file)) { PlayerActionFunction(5, this).invoke() }
    item(getString(R.string.subtitle_import_url)) { askSubtitleUrl() }
    item(getString(R.string.subtitle_scan)) { lifecycleScope.launch(Dispatchers.IO) { scanDeviceSubtitles() } }
    AlertDialog.Builder(this)
        .setTitle(R.string.player_subtitles)
        .setItems(labels.toTypedArray()) { _, which -> actions[which]() }
        .show()
}

private fun PlayerActivity.askSubtitleUrl() {
    val input = EditText(this)
    input.setHint(R.string.subtitle_url_hint)
    AlertDialog.Builder(this)
        .setTitle(R.string.subtitle_import_url)
        .setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            val url = input.text.toString().trim()
            if (url.isNotEmpty()) importSubtitleUrl(url)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** The provider subtitles of the title in the chosen language; a tap fetches one behind a loading dialog. */
private fun PlayerActivity.showOnlineSubtitles() {
    val language = preferredSubtitleLanguage()
    binding.subtitleSearchProgress.visibility = View.VISIBLE
    lifecycleScope.launch {
        val entries = withContext(Dispatchers.IO) { runCatching { loadSubtitleEntries() }.getOrNull() }
        binding.subtitleSearchProgress.visibility = View.GONE
        if (entries == null) {
            PlayerActionRunnable(12, this@showOnlineSubtitles).run()
            return@launch
        }
        val list = entries.filter { normalizeLanguage(it.language) == language }.ifEmpty { entries }
        if (list.isEmpty()) {
            Toast.makeText(this@showOnlineSubtitles, R.string.subtitle_none_found, Toast.LENGTH_SHORT).show()
            return@launch
        }
        AlertDialog.Builder(this@showOnlineSubtitles)
            .setTitle(R.string.subtitle_search_online)
            .setItems(list.map { "${it.title} (${it.language})" }.toTypedArray()) { _, which -> fetchSubtitleNamed(list[which].url) }
            .show()
    }
}

/** How long the loading dialog of a provider subtitle waits for it. */
const val SUBTITLE_FETCH_LIMIT_MS = 30_000L

/** Fetches the provider subtitle [name] behind a loading dialog (subtitleFetchCoroutine). */
fun PlayerActivity.fetchSubtitleNamed(name: String) {
    val message = TextView(this)
    val padding = (16 * resources.displayMetrics.density).toInt()
    message.setPadding(padding, padding, padding, padding)
    message.setText(R.string.subtitle_downloading)
    val dialog = SubtitleDialog(this, message)
    loadingDialog = dialog
    dialog.show()
    val cancelled = DeliveryFlag()
    pendingSubtitleFetch = lifecycleScope.launch { subtitleFetchCoroutine(this@fetchSubtitleNamed, name, cancelled, message, dialog) }
    // A fetch still running after the limit: the dialog goes and "none found" shows (TaskRunnable 13).
    message.postDelayed(TaskRunnable(cancelled, this, dialog, 13), SUBTITLE_FETCH_LIMIT_MS)
}

/** The subtitle of [request] for the stream [streamId], from the cache (downloaded into it when missing). */
suspend fun PlayerActivity.loadSubtitleCache(request: SubtitleResult, streamId: String): SubtitleResult? {
    if (!request.isLink) return request
    val file = File(cacheDir, "subtitle_${(streamId + request.path).hashCode()}.srt")
    val text = if (file.exists()) file.readText() else readSubtitle(request.path)?.also { withContext(Dispatchers.IO) { file.writeText(it) } }
    return text?.let { SubtitleResult(it, request.language, request.label, request.offset) }
}

/** Shows a cached subtitle and goes on from [seekToMs]. */
fun PlayerActivity.applySubtitleEntry(seekToMs: Long, entry: SubtitleResult) {
    applySubtitle(entry)
    if (seekToMs >= 0) seekTo(seekToMs)
}
