/*
 * Fetches text over HTTP and turns the JSON or HTML replies of a "lite" API and of the listed
 * hosts into title names, id pairs and stream entries. Every request goes through httpGet, which
 * yields null on any failure, so each caller falls back to an empty list or an empty SearchQuery
 * instead of throwing. resolveStreamLink parses a reply through ScopeFactory.runScoped and, when
 * that finds nothing, follows one data-json link chosen by year. parseStreams walks every host and
 * candidate id, dropping repeated URLs and streams whose title or year don't fit. Shared atomic
 * counters and volatile callbacks report progress from parseStreams and collectStreams.
 */
package unnamed

import java.net.URLEncoder
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

object ExternalSourceClient {

    val tags = listOf("", "", "")

    val dispatcherPool = AppDispatchers.background.limited(48)

    /**
     * Computed on first read by LazyProvider.uidInitializer and then reused as the uid parameter
     * of every lite request.
     */
    val uidHolder: Lazy<String> = lazy(LazyProvider.uidInitializer)

    /**
     * Each pair is a display name and a base URL, and parseStreams queries every entry in this
     * order; the second URL can be replaced through the system property valvanix.addon.url.
     */
    val hosts = listOf(
        Pair("", ""),
        Pair("WebStreamr", System.getProperty("valvanix.addon.url", "https://87d6a6ef6b58-webstreamrmbg.baby-beamup.club")),
    )

    /** The "lite" API's address: the setting `valvanix.lite.url`, else its own. */
    val liteUrl: String
        get() = System.getProperty("valvanix.lite.url", "https://media-api.example").trimEnd('/')

    /**
     * Accepts two reply shapes: a JSON array, whose items give their name field or else their own
     * string value, with blank ones dropped, or a JSON object, whose keys become the list. Any
     * other text, a failed request or a parse error gives an empty list.
     */
    fun searchTitles(): List<String> {
        val uid = uidHolder.value
        val raw = httpGet("$liteUrl/lite/withsearch?uid=$uid") ?: return emptyList()
        return runCatching {
            val trimmed = raw.trim()
            when {
                trimmed.startsWith("[") -> {
                    val arr = JsonArray(trimmed)
                    (0 until arr.length()).mapNotNull { i ->
                        arr.optJSONObject(i)?.optString("name", "")?.takeIf { it.isNotBlank() }
                            ?: arr.optString(i).takeIf { it.isNotBlank() }
                    }
                }
                trimmed.startsWith("{") -> JsonObject(trimmed).keys().asSequence().toList()
                else -> emptyList()
            }
        }.getOrDefault(emptyList())
    }

    /**
     * serial is sent as 1 or 0. A failed request or an unparseable reply gives a SearchQuery with
     * both fields empty.
     */
    fun fetchExternalIds(id: Int, serial: Boolean): SearchQuery {
        val uid = uidHolder.value
        val raw = httpGet("$liteUrl/externalids?id=$id&serial=${if (serial) 1 else 0}&uid=$uid")
            ?: return SearchQuery("", "")
        return runCatching {
            val json = JsonObject(raw)
            SearchQuery(
                imdbId = json.optString("", ""),
                kinopoiskId = json.optString("kinopoisk_id", "")
            )
        }.getOrDefault(SearchQuery("", ""))
    }

    /**
     * Queries the lite endpoint named by title, sending the titles, year, series flag, uid and
     * external ids. A blank reply, or one that is exactly disable or search after trimming, ends
     * with an empty list.
     */
    suspend fun resolveStreamLink(
        title: String, year: Int, filmTitle: String, engTitle: String?,
        filmYear: String?, isSeries: Boolean, extIds: SearchQuery, searchSitId: String
    ): List<String> {
        val uid = uidHolder.value
        // engTitle falls back to filmTitle, and a null filmYear is sent as an empty year value.
        val params = "title=${urlEncode(filmTitle)}&original_title=${urlEncode(engTitle ?: filmTitle)}" +
                "" + year + "&serial=${if (isSeries) 1 else 0}" +
                "&year=${urlEncode(filmYear ?: "")}&uid=$uid" +
                "" + urlEncode(extIds.imdbId) + "&kinopoisk_id=${urlEncode(extIds.kinopoiskId)}"

        val raw = httpGet("$liteUrl/lite/$title?$params")
        if (raw.isNullOrBlank()) return emptyList()
        if (raw.trim() == "disable") return emptyList()
        if (raw.trim() == "search") return emptyList()

        // A non-empty result from this first parse is returned as is, and no second request is
        // made.
        val direct = ScopeFactory.runScoped(YI(raw, title, searchSitId, null))
        if (direct.isNotEmpty()) return direct

        // Nothing parsed directly: follow the "link" entry whose year is closest to the film's
        if (filmYear == null) return emptyList()
        // A year that isn't a plain number, like "2019a", also ends here, since no entry year
        // could be compared with it.
        val targetYear = filmYear.toIntOrNull() ?: return emptyList()
        var bestMatch: Pair<String, String>? = null
        extractDataJson(raw).forEach { entry ->
            val obj = runCatching { JsonObject(entry) }.getOrNull() ?: return@forEach
            if (obj.optString("method", "") != "link") return@forEach
            val entryUrl = obj.optString("url", "").takeIf { it.isNotBlank() } ?: return@forEach
            val entryYear = obj.optString("year", "").toIntOrNull() ?: return@forEach
            // Entries must lie within one year of the film: for 2020, the years 2019, 2020 and
            // 2021 pass and 2018 is skipped.
            if (kotlin.math.abs(entryYear - targetYear) > 1) return@forEach
            val entryName = obj.optString("title", "")
            // The shortest title wins, and on equal length the first entry found is kept because
            // the comparison is strict; "Dune" beats "Dune: Part Two".
            if (bestMatch == null || entryName.length < bestMatch!!.second.length) {
                bestMatch = Pair(entryUrl, entryName)
            }
        }

        val resolved = bestMatch?.first ?: return emptyList()
        val body = httpGet(resolved) ?: return emptyList()
        return ScopeFactory.runScoped(YI(body, title, searchSitId, null))
    }

    /**
     * Returns one TrackingRequest per kept stream, in host order and then id order. Requests run
     * blocking on the calling thread, and after each host doneCount goes up by one and
     * notifyProgress is called.
     */
    fun parseStreams(
        imdbId: String?, tmdbId: Int, isSeries: Boolean,
        season: Int?, episode: Int?, title: String, year: String?
    ): ArrayList<TrackingRequest> {
        val kind = if (isSeries) "series" else "movie"

        // The IMDb id (when it has the "tt" form) is tried before the numeric id
        val idsToTry = buildList {
            if (imdbId != null && imdbId.startsWith("tt")) add(imdbId)
            add("$tmdbId")
        }

        // With both season and episode given, a series id becomes id:season:episode, so tmdbId
        // 1399, season 2, episode 5 gives 1399:2:5; otherwise the bare id is used.
        val ids = idsToTry.map { id ->
            if (isSeries && season != null && episode != null) "$id:$season:$episode"
            else id
        }

        val found = ArrayList<TrackingRequest>()
        // Shared across all hosts and ids, so a stream already returned by an earlier host is
        // dropped.
        val seenUrls = HashSet<String>()

        hosts.forEach { (name, baseUrl) ->
            for (id in ids) {
                val json = httpGet("$baseUrl/stream/$kind/$id.json") ?: continue
                val streams = runCatching { JsonObject(json).optJSONArray("streams") }.getOrNull()
                    ?: continue
                for (i in 0 until streams.length()) {
                    val obj = streams.optJSONObject(i) ?: continue
                    val streamUrl = obj.optString("url", "").takeIf { it.isNotBlank() } ?: continue
                    // Deduplicate on the URL without its token/auth/expiry parameters
                    val key = Pattern.compile("[?&](token|auth_key|expire)=[^&]*").matcher(streamUrl).replaceAll("")
                    // add returns false for a key already present: a.m3u8?token=x and
                    // a.m3u8?token=y both reduce to a.m3u8, and only the first is kept.
                    if (!seenUrls.add(key)) continue

                    val rawName = obj.optString("name", "") + " " + obj.optString("description", "")
                    val normName = normalizeTitle(rawName)
                    val nameKeywords = normName.split(*charArrayOf()).toHashSet()
                    // Title words shorter than three letters or listed in stopWords are ignored,
                    // and with none left the keyword match can't pass.
                    val meaningfulKeywords: List<String> = normalizeTitle(title).split(*charArrayOf())
                        .filter { it.length >= 3 && it !in stopWords }
                    // When every title keyword is found in the stream name, the year check is skipped
                    val keywordsMatch = meaningfulKeywords.isNotEmpty() && meaningfulKeywords.all { it in nameKeywords }
                    if (!keywordsMatch) {
                        val targetYear = year?.toIntOrNull()
                        if (targetYear != null) {
                            val years = Regex("").findAll(normName).mapNotNull { it.value.toIntOrNull() }.toList()
                            // Without a keyword match, a stream is dropped only if its name holds
                            // years and none is within one of the target; names without years are
                            // kept.
                            if (years.isNotEmpty() && years.none { kotlin.math.abs(it - targetYear) <= 1 }) {
                                rawName.take(60)
                                continue
                            }
                        }
                    }

                    // The stream's own name is preferred, falling back to the host's display name
                    // when blank.
                    val trackName = obj.optString("name", "").ifBlank { name }
                    val quality = qualityOf(rawName)
                    val lower = rawName.lowercase(Locale.US)
                    val detectedLang = when {
                        lower.contains("hindi") || lower.contains("") || lower.contains("dual audio") -> ""
                        lower.contains("english") || lower.contains("") || !name.contains("", ignoreCase = true) -> ""
                        else -> ""
                    }
                    found.add(TrackingRequest(streamUrl, trackName, name, quality, detectedLang, false))
                }
            }
            found.size
            doneCount.incrementAndGet()
            notifyProgress()
        }
        return found
    }


    /**
     * An empty list returns at once without touching the counters. Otherwise pendingCount grows by
     * the link count and onStreams gets the started and pending counts before AwaitAllLambda runs
     * in runScoped with a 32-permit limiter. collected is a synchronized list, and a copy is
     * returned after runScoped completes.
     */
    suspend fun collectStreams(links: List<String>, year: Int?): List<String> {
        if (links.isEmpty()) return emptyList()

        val collected = Collections.synchronizedList(mutableListOf<String>())

        val limiter = SemaphoreFactory.create(32)
        pendingCount.addAndGet(links.size)
        onStreams?.invoke(startedCount.get(), pendingCount.get())

        ScopeFactory.runScoped(AwaitAllLambda(links, limiter, year, collected, null))

        return collected.toList()
    }

    /**
     * Gets the done and total counts from notifyProgress; volatile so a callback set on one thread
     * is seen by the thread that calls it.
     */
    @Volatile
    var onProgress: ((Int, Int) -> Unit)? = null

    @Volatile
    var onStreams: ((Int, Int) -> Unit)? = null

    /** The languages of the lite sources, whose tags name them among the player's providers. */
    @JvmField
    val emptyTags: List<String> = tags

    /** Told the started and pending counts as tracking reports go out. */
    @Volatile
    var onPendingChanged: ((Int, Int) -> Unit)? = null

    /**
     * None of the methods shown here reset these counters, so their values add up across calls.
     */
    val doneCount = AtomicInteger(0)
    val totalCount = AtomicInteger(0)
    val startedCount = AtomicInteger(0)
    val pendingCount = AtomicInteger(0)

    fun notifyProgress() {
        onProgress?.invoke(doneCount.get(), totalCount.get())
    }

    /**
     * Uppercasing with Locale.US keeps the result the same whatever the device locale; "en" gives
     * [EN] followed by the fixed suffix.
     */
    @JvmStatic
    fun buildTag(language: String) =
        "[${language.uppercase(Locale.US)}] Lampac"

    fun buildSourceName(language: String) =
        "Lampac-${language.uppercase(Locale.US)}"

    /**
     * hin counts only where a word boundary follows it, and the last alternative matches the
     * Cyrillic spelling.
     */
    val hindiRegex = SimpleRegex("hin\\b|hindi|bollywood|хинди")
    val emptyRegex = SimpleRegex("")
    /**
     * orig and sub match only as whole words, while the other terms also match inside longer
     * words.
     */
    val originalRegex =
        SimpleRegex("оригинал|original|\\borig\\b|субтитр|subtitle|\\bsub\\b")
    val extraRegex = SimpleRegex("")
    /**
     * Word stems for dubbing and voice-over styles and for translators' surnames, in Cyrillic,
     * plus russian; rus matches only as a whole word.
     */
    val dubRegex =
        SimpleRegex("дубл|дубляж|многоголос|двухголос|одноголос|закадр|проф\\.|любительс|гаврилов|сербин|володарск|михалёв|михалев|пучков|гоблин|кураж|russian|\\brus\\b")

    /**
     * The text is lowercased with Locale.US before the replacement and trimmed afterwards, so
     * callers compare without regard to case.
     */
    fun normalizeTitle(s: String) =
        Pattern.compile("").matcher(s.lowercase(Locale.US)).replaceAll(" ")
            .trim()

    val stopWords = setOf("the", "and", "for", "with", "from", "part")

    /**
     * URLEncoder uses + for spaces, so this turns "Star Wars" into Star%20Wars; a literal + in the
     * input is already encoded as %2B and is not touched.
     */
    fun urlEncode(s: String): String =
        URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    /**
     * A new client is built on each call. A non-successful status gives null, and any exception,
     * such as a malformed URL or a network error, is caught and also gives null; use closes the
     * response either way.
     */
    fun httpGet(url: String): String? = runCatching {
        val request = HttpRequestBuilder().url(url).build()
        HttpClient(HttpClients.newBuilder()).newCall(request).execute().use { response ->
            if (!response.isSuccessful) null else response.body?.string()
        }
    }.getOrNull()

    /**
     * Resolutions are checked from highest to lowest, so a name mentioning both 1080 and 720 takes
     * the 1080 branch.
     */
    fun qualityOf(s: String): String {
        val v = s.lowercase(Locale.US)
        return when {
            "2160" in v || "" in v -> ""
            "1440" in v -> ""
            "1080" in v -> ""
            "720"  in v -> ""
            else -> ""
        }
    }

    /**
     * Values in single quotes come first, then values in double quotes, so the list isn't in
     * document order. A value can't contain its own quote character, and values are returned
     * without any entity decoding.
     */
    fun extractDataJson(html: String): List<String> =
        (Regex("data-json='([^']+)'").findAll(html).map { it.groupValues[1] } +
                Regex("data-json=\"([^\"]+)\"").findAll(html).map { it.groupValues[1] })
            .toList()
}
