/*
 * Fetches one TMDB endpoint as a JsonPayload, trying the direct API and the ApiClient proxy in an
 * order set by key presence and cooldown. Each source gets up to maxRetries attempts, with the
 * backoff doubling from 500 ms on a 429, a 5xx or an exception. A direct 401, or direct exceptions
 * that use up the retries, set TmdbApi.lastSyncTime ten minutes ahead, which makes later calls try
 * the proxy first. Returns null when no source succeeds.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.delay

internal class TmdbFetcher(
    private val maxRetries: Int,
    private val language: String?,
    private val querySuffix: String,
    private val endpoint: String,
) {
    suspend fun fetch(): JsonPayload? {
        // The adult-content preference is read, but the query always sends include_adult=false.
        try {
            val prefs: SharedPreferences = AppContextHolder.get().applicationContext
                .getSharedPreferences("valvanix_prefs", 0)
            prefs.getBoolean("show_adult", true)
        } catch (_: Throwable) {
        }

        // An explicit language wins; otherwise the current language is used, or en-US if reading
        // it throws.
        val lang = language ?: try {
            TmdbApi.getCurrentLanguage()
        } catch (_: Throwable) {
            "en-US"
        }

        fun proxyQuery(): String {
            val base = "?language=$lang&include_adult=false"
            return base + querySuffix
        }

        fun proxyUrl(): String = "${ApiClient.host}/api/tmdb$endpoint${proxyQuery()}"

        fun directUrl(): String =
            "https://api.themoviedb.org/3$endpoint?api_key=${TmdbApi.languageTag}&language=$lang&include_adult=false$querySuffix"

        // Without a key only the proxy is used; otherwise direct access goes first unless it is on cooldown.
        val sources = when {
            TmdbApi.languageTag.isBlank() -> listOf(false)
            System.currentTimeMillis() >= TmdbApi.lastSyncTime -> listOf(true, false)
            else -> listOf(false, true)
        }

        for (useDirect in sources) {
            val url = if (useDirect) directUrl() else proxyUrl()
            val source = if (useDirect) "direct" else "proxy"
            // A maxRetries below 1 returns null before any request is made.
            if (maxRetries < 1) return null
            var attempt = 1
            var backoffMs = 500L
            while (attempt <= maxRetries) {
                try {
                    val builder = RequestBuilder()
                    builder.url(url)
                    val request = builder.build()
                    val response = TmdbApi.httpClient.newCall(request).execute()
                    if (response.isSuccessful) {
                        // A successful response with no body becomes an empty JSON object.
                        val json = response.body?.string() ?: "{}"
                        response.close()
                        return JsonPayload(json)
                    }
                    val code = response.code
                    response.close()
                    when {
                        code == 429 || code >= 500 -> {
                            if (attempt < maxRetries) {
                                // For example, with maxRetries 3, it waits 500 ms and then 1000
                                // ms; a third failure ends this source and moves on to the next
                                // one.
                                delay(backoffMs); backoffMs *= 2; attempt++
                            } else break
                        }
                        useDirect && code == 401 -> {
                            TmdbApi.lastSyncTime = System.currentTimeMillis() + (10 * 60 * 1000L)
                            break
                        }
                        // Any other direct failure, such as a 404, returns null without trying the
                        // proxy; a proxy failure only ends that source.
                        useDirect -> return null
                        else -> break
                    }
                } catch (e: Throwable) {
                    // Exceptions are retried with the same backoff as server errors.
                    Log.e("TmdbApi", "GET $endpoint ($source): ${e.message}")
                    if (attempt < maxRetries) {
                        delay(backoffMs); backoffMs *= 2; attempt++
                    } else {
                        if (useDirect) TmdbApi.lastSyncTime = System.currentTimeMillis() + (10 * 60 * 1000L)
                        break
                    }
                }
            }
        }
        return null
    }
}
