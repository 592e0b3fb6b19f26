/*
 * Keeps this device's watch history, resume points, watch progress, lists and selected preferences
 * in step with the server for the signed-in account. startFullSync registers a history listener,
 * fills local progress from the server's positions, then pushes everything through syncAllHistory
 * and sets ready. Only after ready does each local history change reach syncHistory. syncHistory
 * compares entries against pendingKeys, the baseline of keys the server is known to hold, and
 * sends single updates, or the whole list when there are many differences, no baseline, or a
 * 404/501 reply. uploadIfChanged skips an upload whose hash matches the last success, and
 * historyMutex makes history syncs run one at a time.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

object WatchProgressSync {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched here.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Preference keys included in the settings sync payload.
     */
    private val syncedPrefKeys: Set<String> = setOf(
        "language",
        "subtitle_scale",
        "subtitle_bg",
        "subtitle_color",
        "autoplay_next",
        "resume_playback",
        "double_tap_seek",
        "gestures_enabled",
        "pref_subtitle_lang",
        "auto_enable_subtitles",
        "show_adult",
        "show_poster_meta",
        "auto_pip",
        "auto_resume",
        "notifications_enabled",
        "rotation_locked",
        "rotation_landscape",
    )

    /**
     * For example, "last_se_42" is synced even though it is not in the fixed set.
     */
    fun isSyncedKey(key: String): Boolean =
        key in syncedPrefKeys || key.startsWith("last_se_")

    /**
     * Only restartSync sets or cancels this; the coroutine started by startFullSync is not tracked
     * here.
     */
    @Volatile
    @JvmField
    var syncJob: Job? = null

    /**
     * Becomes true after the first full sync finishes, even if its requests failed, and gates the
     * history listener.
     */
    @Volatile
    private var ready = false

    /**
     * Holds the hash of the last value uploaded successfully for each upload key.
     */
    private val lastSyncedHashes = ConcurrentHashMap<String, Int>()
    /**
     * Holds keys of the form "id_mediaType"; null means there is no baseline, so the next
     * syncHistory uploads the whole list.
     */
    @Volatile
    private var pendingKeys: Set<String>? = null
    /**
     * Set after a single-entry update gets 404 or 501, and startFullSync does not clear it. From
     * then on, syncHistory always uploads the whole list.
     */
    @Volatile
    private var historyUnsupported = false
    private val historyMutex = Mutex()

    @Volatile
    private var historyContext: Context? = null

    /** Once a full sync has run (ready), each later change of the local history is synced while signed in. */
    private val historyListener: () -> Unit = {
        val app = historyContext
        val token = app?.let { AppPreferences.getAuthToken(it) }
        if (ready && app != null && token != null) {
            // Loads the history as it is at the moment of the change.
            val entries = HistoryStore.load(app)
            // Each change launches its own coroutine; historyMutex inside syncHistory puts them in
            // order.
            scope.launch { try { syncHistory(token, entries) } catch (_: Exception) {} }
        }
    }

    fun startFullSync(ctx: Context, userId: String) {
        // Clearing the hashes and the baseline forces the next history sync to upload the whole
        // list.
        lastSyncedHashes.clear()
        pendingKeys = null
        historyContext = ctx.applicationContext
        HistoryStore.listeners.add(historyListener)
        scope.launch {
            // The server's progress and resume points first fill in this device's (applyRemoteProgress).
            try { ApiClient.fetchPositions(userId).getOrNull()?.forEach { applyRemoteProgress(ctx, it.itemKey, it.positionMs) } } catch (_: Exception) {}
            try { syncAllHistory(ctx, userId) } catch (_: Exception) {}
            // Set even when both steps threw, because their exceptions are caught above.
            ready = true
        }
    }

    // Keys prefixed with "wprog:" carry watch progress for a numeric id; other keys are resume positions.
    fun applyRemoteProgress(ctx: Context, id: String, ms: Long) {
        if (id.startsWith("wprog:")) {
            // For example, "wprog:17" gives id 17; a suffix that is not a number is ignored.
            val intId = id.removePrefix("wprog:").toIntOrNull() ?: return
            val localProgress = if (intId <= 0) {
                0f
            } else {
                ctx.applicationContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
                    .getFloat("wprog_$intId", 0f)
            }
            // Remote progress only fills in missing local progress and never overwrites it. The
            // value sent is progress×1000, so 250 comes back as 0.25.
            if (localProgress <= 0f) {
                val isTv = HistoryStore.load(ctx).any { it.id == intId && it.mediaType == "tv" }
                AppPreferences.saveWatchProgress(ctx, intId, ms / 1000f, isTv)
            }
        } else {
            val local = AppPreferences.getResumePosition(ctx, id)
            // The larger resume position wins: a local 30000 and a remote 45000 store 45000.
            if (ms > local) AppPreferences.saveResumePosition(ctx, id, ms)
        }
    }

    fun applyVersionUpdates(ctx: Context, t: LibraryVersions) {
        val cx = ctx.applicationContext

        if (t.libraryVersion > 0L) {
            val lastVer = AppPreferences.getPrefs(cx).getLong("last_lib_version", 0L)
            if (t.libraryVersion > lastVer) {
                val token = AppPreferences.getAuthToken(cx)
                if (token != null) {
                    // The auth token is passed as the user id. The version is stored only when a
                    // token exists, so a later call can retry after sign-in.
                    startFullSync(cx, token)
                    AppPreferences.getPrefs(cx).edit().putLong("last_lib_version", t.libraryVersion).apply()
                }
            }
        }

        if (t.configVersion > 0L) {
            val lastCfg = cx.applicationContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
                .getLong("last_cfg_version", 0L)
            if (t.configVersion > lastCfg) {
                RemoteConfigCache.launchFetch(cx, ConfigVersionSaver(cx, t.configVersion))
            }
        }
    }

    @JvmStatic
    fun restartSync(ctx: Context) {
        val userId = AppPreferences.getAuthToken(ctx) ?: return
        // Cancels the previous restart's job so that only one restart sync runs.
        syncJob?.cancel()
        syncJob = scope.launch {
            try { syncAllHistory(ctx, userId) } catch (_: Exception) {}
            ready = true
        }
    }

    suspend fun syncAllHistory(ctx: Context, userId: String): Boolean {
        // The four requests run one after another; one failing does not stop the rest.
        val results = listOf(
            ApiClient.fetchItems(userId, MyListStore.loadItems(ctx)),
            ApiClient.fetchBatch(userId, HistoryStore.load(ctx)),
            ApiClient.fetchList(userId, SavedListStore.load(ctx)),
            ApiClient.postJson(userId, buildPrefsPayload(ctx)),
        )

        val progress = collectProgressMap(ctx)
        // With no progress stored, the request is skipped and counts as synced.
        val progressSynced = progress.isEmpty() || ApiClient.fetchWithParams(userId, progress).isSuccess

        if (results.any { it.isFailure }) return false
        return progressSynced
    }

    suspend fun syncHistory(userId: String, entries: List<HistoryEntry>) {
        historyMutex.withLock {
        // Keys look like "42_tv".
        val byKey = entries.associateBy { "${it.id}_${it.mediaType}" }
        val synced = pendingKeys
        if (synced == null || historyUnsupported) {
            if (uploadIfChanged("history", entries) { ApiClient.fetchBatch(userId, entries) }) {
                pendingKeys = byKey.keys
            }
            return
        }

        // Only keys missing from the baseline count as changed. An entry whose key was already
        // synced is not sent again, even if its other fields differ.
        val changed = byKey.filterKeys { it !in synced }.values.toList()
        val removed = synced.filter { it !in byKey.keys }
        if (changed.isEmpty() && removed.isEmpty()) return

        // Too many differences: upload the whole history instead of single entries.
        if (changed.size + removed.size > 25) {
            if (uploadIfChanged("history", entries) { ApiClient.fetchBatch(userId, entries) }) {
                pendingKeys = byKey.keys
            }
            return
        }

        for (entry in changed) {
            val result = ApiClient.updateHistoryEntry(entry, userId, false)
            // Stops at the first failure and leaves the baseline unchanged, so the next call
            // compares again.
            if (!retryOnMissingHistory(result, userId, entries, byKey)) return
        }
        for (key in removed) {
            val id = key.substringBefore('_').toIntOrNull() ?: continue
            // A removal sends a placeholder carrying only the id and media type: "42_tv" gives 42
            // and "tv".
            val entry = HistoryEntry(id, key.substringAfter('_'), "", null, "", 0L)
            val result = ApiClient.updateHistoryEntry(entry, userId, true)
            if (!retryOnMissingHistory(result, userId, entries, byKey)) return
        }
        // The baseline advances only after every update succeeds.
        pendingKeys = byKey.keys
        }
    }

    fun buildPrefsPayload(ctx: Context): JsonPayload {
        val prefs = JsonPayload()
        val all = ctx.applicationContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE).all
        all.forEach { (key, value) ->
            if (value == null || !isSyncedKey(key)) return@forEach
            when (value) {
                is Boolean -> prefs.putBoolean(key, value)
                is Int     -> prefs.put(value, key)
                is Long    -> prefs.put(value, key)
                is Float   -> prefs.put(value.toDouble(), key)
                is String  -> prefs.put(value, key)
            }
        }
        return prefs
    }

    fun collectProgressMap(ctx: Context): Map<String, Long> {
        val all = ctx.applicationContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE).all
        // "resume_abc" holding 5000L becomes "abc"→5000. Values that are not Long become 0 and are
        // dropped. "resume_playback" is a setting, not a position, so it is left out.
        val legacy = all
            .filterKeys { it.startsWith("resume_") && it != "resume_playback" }
            .mapValues { (it.value as? Long) ?: 0L }
            .filterValues { it > 0L }
            .mapKeys { (key, _) -> key.removePrefix("resume_") }
        val watch = all
            .filterKeys { it.startsWith("wprog_") }
            .mapValues { (it.value as? Float) ?: 0f }
            .filterValues { it > 0f }
            .mapKeys { (key, _) ->
                "wprog:" + key.removePrefix("wprog_")
            }
            .mapValues { (_, progress) -> (progress * 1000f).toLong().coerceIn(1, 1000) }
        return legacy + watch
    }

    // Returns true when the entry was synced; on 404/501 falls back to a full history upload.
    suspend fun retryOnMissingHistory(
        result: Result<Unit>,
        userId: String,
        local: List<HistoryEntry>,
        localKeys: Map<String, HistoryEntry>
    ): Boolean {
        // A successful result returns true at once.
        val error = result.exceptionOrNull() ?: return true
        val code = (error as? ApiError)?.code
        val unsupported = code == 404 || code == 501
        // Other errors return false without changing any state.
        if (!unsupported) return false
        historyUnsupported = true
        val uploaded = uploadIfChanged("history", local) {
            ApiClient.fetchBatch(userId, local)
        }
        if (uploaded) pendingKeys = localKeys.keys
        // Returns false even when the full upload succeeded, so the caller stops its loop; the
        // baseline already covers every key.
        return false
    }

    suspend fun uploadIfChanged(key: String, value: Any, block: suspend () -> Result<Unit>): Boolean {
        // Compares only value.hashCode(), so an equal hash skips the request.
        val hash = value.hashCode()
        if (lastSyncedHashes[key] == hash) return true
        val succeeded = block().isSuccess
        // On failure the old hash stays, so the next call tries again.
        if (succeeded) lastSyncedHashes[key] = hash
        return succeeded
    }
}
