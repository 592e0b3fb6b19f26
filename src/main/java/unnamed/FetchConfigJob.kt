package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * RemoteConfigCache.launchFetch's job: GET /api/config from the backend, then save the config to
 * prefs, cache it and apply its TMDB key; [onDone] gets true on success and false when the fetch
 * or the parse fails, and the cached config is left as it was.
 */
class FetchConfigJob(
    private val onDone: BooleanCallback,
    private val ctx: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val config = ApiClient.fetch("api/config", null) { parse(JsonObject(it)) }.getOrNull()
        if (config != null) {
            RemoteConfigCache.saveToPrefs(ctx, config)
            RemoteConfigCache.cachedConfig = config
            RemoteConfigCache.cacheTimestamp = System.currentTimeMillis()
            RemoteConfigCache.applyTmdbKey(config)
        }
        onDone.invoke(config != null)
    }

    /** The server sends the keys that the prefs cache uses, with the lists as JSON arrays. */
    private fun parse(json: JsonObject): AppConfig {
        fun list(key: String): List<String> {
            val array = json.optJSONArray(key) ?: JSONArray()
            return (0 until array.length()).map { array.optString(it) }
        }
        fun text(key: String) = json.optString(key, "")
        return AppConfig(
            json.optBoolean("lock_enabled", true), json.optInt("lock_generation", 0), list("lock_pass_hashes"),
            json.optInt("min_version_code", 0), text("force_update_message"), text("force_update_url"),
            json.optBoolean("vast_enabled", false), text("vast_tag_url"), json.optLong("vast_skip_ms", 5000),
            text("maintenance_message"), text("alert_message"), text("alert_title"),
            json.optBoolean("welcome_enabled", false), text("welcome_title"), text("welcome_message"),
            json.optBoolean("alert_translatable", true), text("alert_btn_text"), text("alert_btn_url"),
            text("alert_btn2_text"), text("alert_btn2_url"), json.optBoolean("welcome_translatable", true),
            text("welcome_btn_text"), text("welcome_btn_url"), text("welcome_btn2_text"), text("welcome_btn2_url"),
            list("server_descriptions"), list("server_order"), text("tmdb_api_key"),
            text("social_discord_url"), text("social_telegram_url")
        )
    }
}
