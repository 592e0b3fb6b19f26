/*
 * Fetches movie and TV lists, details, translations, certifications and person aliases from the
 * TMDB v3 API, then filters and localizes them for display. List fetchers such as
 * fetchPopularMovies build a path and query, call requestTmdb, parse the "results" array with
 * parseMovieList and parseMovie, and drop entries with isAllowed. The survivors go through
 * prepareMovies, which removes adult certifications and then lets localizeTitles swap foreign
 * original titles for translations. State is shared through concurrent maps for certifications and
 * person names, a synchronized LRU map for searches, and volatile flags that record whether stored
 * caches were read or changed. parseMovie also records each parsed title in
 * SearchSuggestionProvider, and searchMovies reads those titles back.
 */
package unnamed

import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ValvaNixApplication
import org.valvanix.playerz.api.TmdbMovie

/**
 * A singleton, so every cache, flag and the HTTP client below are shared by all callers in the
 * process.
 */
object TmdbContentFetcher {
    var languageTag: String = ""
    /**
     * Built once with 15-second connect and read timeouts, the given cache setting and the lazily
     * created DNS resolver, which is forced here. requestTmdb and translateText both send their
     * calls through this one client.
     */
    val httpClient = NetworkClient(HttpClientBuilder().apply {
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(15, TimeUnit.SECONDS)
        cache = unnamed.CacheConfig(32, TimeUnit.MINUTES)
        dns(unnamed.dnsLazy.value)
    })
    @JvmField val localizedTitleCache = ConcurrentHashMap<String, org.valvanix.playerz.api.TmdbDetail>()

    /**
     * Normalized, lowercased queries mapped to a TMDB id and media type. searchMovies strips
     * punctuation before the lookup, so "M*A*S*H" becomes "M A S H", then "m a s h", and resolves
     * straight to id 9277 as a movie.
     */
    private val knownTitleAliases = mapOf(
        "wall e" to (10681 to "movie"),
        "walle" to (10681 to "movie"),
        "m a s h" to (9277 to "movie"),
        "mash" to (9277 to "movie"),
    )

    /**
     * Matched exactly and case-sensitively against the certification string that
     * fetchLocalizedTitle returns. prepareMovies drops any movie whose certification is in this
     * set.
     */
    private val adultRatings = setOf("NC-17", "X", "TV-MA", "18", "18+", "R18", "R18+", "R-18", "AO")

    // TMDB ids of titles that are always filtered out
    private val excludedGenreIds = setOf(
        27,
        12703,
        11394,
        28731,
        14945,
        14174,
        315837,
        110414,
        258216,
        664413,
        829557,
        829560,
        216015,
        337166,
        337167,
        17609,
        76016,
        152584,
        9453,
        24402,
        17351,
        24458,
        5336,
        10802,
        979,
        1364,
    )

    // Title-based adult content detection
    private val adultTitlePattern = Regex(
        "\\b(anal|milf|gangbang|bukkake|creampie|deepthroat|orgy|orgies|bdsm|incest|camgirl|pornstar|nudes)\\b"
    )

    /**
     * Set to true each time fetchLocalizedTitle stores a certification in certificationCache;
     * nothing in this object clears it.
     */
    @Volatile internal var localizedFlag = false
    /**
     * Backing field of latinNamesLoaded.
     */
    @Volatile private var loadingFlag = false
    /**
     * Backing field of latinNamesDirty; fetchPersonName sets it after every lookup it stores,
     * including a stored empty result.
     */
    @Volatile private var certsFlag = false
    /**
     * One-shot guard so prepareMovies reads the stored certifications at most once. It is set
     * before the read, so a read that fails is not tried again.
     */
    @Volatile private var certsLoaded = false
    @Volatile var lastSyncTime: Long = 0

    /**
     * Person id mapped to the Latin alias fetchPersonName chose. An empty string means the lookup
     * ran and found none, so the request is not repeated.
     */
    private val personNameCache = ConcurrentHashMap<Int, String>()
    /**
     * isAllowed drops any movie whose genreIds contains one of these values.
     */
    private val animationGenreIds = setOf(10767, 10763, 10766)

    // LRU cache for search results — repeat searches return instantly
    @JvmField val searchResultCache = object : LinkedHashMap<String, List<String>>(64, 0.75f, true) {
        // The map is built in access order (third constructor argument true), so each get moves an
        // entry to the end. After each put, the least recently used entry is removed once the size
        // exceeds 64. The map is not thread-safe, so every reader and writer synchronizes on it.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<String>>?): Boolean = size > 64
    }

    val originalLanguageCache = ConcurrentHashMap<Int, String>()

    /**
     * Uses the detail endpoint and accepts only a two-letter language code. A failed request, a
     * missing field or any other length gives null.
     */
    suspend fun resolveOriginalLanguage(id: Int, mediaType: String): String? {
        val path = if (mediaType == "tv") "/tv/$id" else "/movie/$id"
        val json = requestTmdb(path) ?: return null
        val lang = json.optString("original_language", "")
        return if (lang.length == 2) lang else null
    }

    /**
     * True when the card still shows its original title, in a language that is neither English nor
     * the device language. Example: originalLanguage "fr", with title equal to originalTitle,
     * gives true for deviceLang "de" and false for deviceLang "fr".
     */
    fun hasForeignTitle(movie: TmdbMovie, deviceLang: String): Boolean {
        return movie.originalTitle.isNotBlank() &&
            movie.title == movie.originalTitle &&
            movie.originalLanguage.isNotBlank() &&
            movie.originalLanguage != "en" &&
            movie.originalLanguage != deviceLang
    }

    /**
     * /trending/all/week mixes movies, shows and people, so no media type hint is passed.
     * parseMovie then reads media_type from each item and drops people.
     */
    suspend fun fetchTrendingMovieCount(page: Int): List<TmdbMovie> {
        val json = requestTmdb("/trending/all/week", "&page=$page")
        return prepareMovies(
            parseMovieList(json)
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchPopularMovies(page: Int): List<TmdbMovie> {
        // Discovery is limited to English or Dutch originals, sorted by popularity.
        val json = requestTmdb("/discover/movie", "&sort_by=popularity.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "movie")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchPopularTv(page: Int): List<TmdbMovie> {
        val json = requestTmdb("/discover/tv", "&sort_by=popularity.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "tv")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    /**
     * Passes isSuggestion = true, so isAllowed skips both the blank-overview/zero-vote check and
     * the vote threshold for other languages.
     */
    suspend fun fetchRecommendations(id: Int, mediaType: String, page: Int): List<TmdbMovie> {
        val path = if (mediaType == "tv") "/tv/$id/recommendations" else "/movie/$id/recommendations"
        val json = requestTmdb(path, "&page=$page")
        return prepareMovies(
            parseMovieList(json, mediaType)
                .filterTo(ArrayList()) { isAllowed(it, true) }
        )
    }

    /**
     * Returns up to limit title strings, gathered in this order: alias hit, raw query, normalized
     * query, first long token, then locally recorded titles. The LinkedHashSet keeps first-seen
     * order and ignores duplicates. A blank query returns an empty list without caching anything.
     */
    suspend fun searchMovies(limit: Int, query: String): List<String> {
        if (query.isBlank()) return emptyList()
        val cleaned = query.trim()
        val cacheKey = cleaned.lowercase()
        // getCachedSearch trims and lowercases again, giving the same key as cacheKey. A repeated
        // search therefore returns before any network call.
        getCachedSearch(cleaned)?.let { return it }

        // Replace punctuation with spaces and collapse whitespace
        val stripped = Pattern.compile("[^\\p{L}\\p{N}\\s]").matcher(cleaned).replaceAll(" ")
        // Collapses the spaces left by punctuation. Example: "Spider-Man: No Way Home" becomes
        // "Spider Man  No Way Home", then "Spider Man No Way Home".
        val normalized = Pattern.compile("\\s+").matcher(stripped).replaceAll(" ").trim()

        val out = LinkedHashSet<String>()

        // Known-title shortcuts
        knownTitleAliases[normalized.lowercase()]?.let { (id, type) ->
            fetchTmdbDetails(id, type)?.takeIf { isAllowed(it, true) }?.let { movie ->
                if (movie.title.isNotBlank())
                    out.add(movie.title)
            }
        }
        // addSearchSuggestions returns at once if limit is already reached, for example when limit
        // is 1 and the alias supplied the title.
        addSearchSuggestions(out, limit, cleaned)
        // A second search runs only when normalization changed more than letter case. "Spider-Man"
        // becomes "Spider Man" and searches again; "Alien" does not.
        if (out.size < limit && !normalized.equals(cleaned, ignoreCase = true)) {
            addSearchSuggestions(out, limit, normalized)
        }

        // If nothing was found, search by the first token of at least three characters
        if (out.isEmpty()) {
            // Example: "Up & Away" normalizes to "Up Away"; "Up" is too short, so "Away" is
            // searched. If no token has three characters, this step adds nothing.
            val tokenQuery = normalized.split(' ').firstOrNull { it.length >= 3 }
            if (tokenQuery != null) {
                addSearchSuggestions(out, limit, tokenQuery)
            }
        }

        // Fill up from locally recorded titles
        if (out.size < limit) {
            // Asks SearchSuggestionProvider only for the remaining count. Any failure there counts
            // as no hints.
            val hints =
                runCatching { SearchSuggestionProvider.getCacheEntryLimit(limit - out.size, cleaned) }.getOrDefault(emptyList())
            hints.forEach { hint ->
                if (hint.title.isNotBlank()) out.add(hint.title)
            }
        }

        // addSearchSuggestions adds every match on its page without checking the limit, so out can
        // hold more than limit entries; take trims it.
        val results = out.take(limit).toList()
        // Synchronized because the LRU map is not thread-safe.
        synchronized(searchResultCache) {
            searchResultCache[cacheKey] = results
        }
        return results
    }

    suspend fun fetchMoviesByGenre(genre: Int, page: Int): List<TmdbMovie> {
        // Same discovery filter as fetchPopularMovies, narrowed to one genre id.
        val json = requestTmdb("/discover/movie", "&with_genres=$genre&sort_by=popularity.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "movie")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchTvByGenre(genre: Int, page: Int): List<TmdbMovie> {
        val json = requestTmdb("/discover/tv", "&with_genres=$genre&sort_by=popularity.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "tv")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchTvByNetwork(network: Int, page: Int): List<TmdbMovie> {
        // Shows from one network, limited to English or Dutch originals.
        val json = requestTmdb("/discover/tv", "&with_networks=$network&sort_by=popularity.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "tv")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchNowPlaying(page: Int): List<TmdbMovie> {
        // This endpoint has no language restriction in the query. isAllowed later drops originals
        // in languages other than English or Dutch that have fewer than 150 votes.
        val json = requestTmdb("/movie/now_playing", "&page=$page")
        return prepareMovies(
            parseMovieList(json, "movie")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchOnTheAir(page: Int): List<TmdbMovie> {
        val json = requestTmdb("/tv/on_the_air", "&page=$page")
        return prepareMovies(
            parseMovieList(json, "tv")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchTopGrossingMovies(page: Int): List<TmdbMovie> {
        // Sorted by revenue instead of popularity.
        val json = requestTmdb("/discover/movie", "&sort_by=revenue.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "movie")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    /**
     * Fetch translations for a movie/TV show and return a map of language code → title.
     */
    suspend fun fetchTranslations(id: Int, mediaType: String): Map<String, String> {
        val path = if (mediaType == "tv") "/tv/$id/translations" else "/movie/$id/translations"
        // A failed request or a missing array gives an empty map, never null.
        val json = requestTmdb(path) ?: return emptyMap()
        val translations = json.optArray("translations") ?: return emptyMap()
        val map = LinkedHashMap<String, String>()
        for (i in 0 until translations.items.size) {
            val t = translations.optObject(i) ?: continue
            // Keys are the language part only, so a region variant is folded into its language.
            val iso639 = t.optString("iso_639_1", "").takeIf { it.isNotBlank() } ?: continue
            val data = t.optObject("data") ?: continue
            var title = data.optString("title", "")
            // Movie translations carry "title" and show translations carry "name"; either is
            // accepted.
            if (title.isBlank()) title = data.optString("name", "")
            if (title.isNotBlank()) {
                // The first listed title per language wins. If two regions both give "pt", the
                // later one is ignored.
                map.putIfAbsent(iso639, title)
            }
        }
        return map
    }

    /**
     * Fetch movies by production company ID
     */
    suspend fun fetchMoviesByCompany(company: Int, page: Int): List<TmdbMovie> {
        val json = requestTmdb("/discover/movie", "&with_companies=$company&sort_by=popularity.desc&with_original_language=en|nl&page=$page")
        return prepareMovies(
            parseMovieList(json, "movie")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    suspend fun fetchTrendingTv(page: Int): List<TmdbMovie> {
        // Unlike fetchTrendingMovieCount, this passes the "tv" hint, so every item is parsed as a
        // show.
        val json = requestTmdb("/trending/tv/week", "&page=$page")
        return prepareMovies(
            parseMovieList(json, "tv")
                .filterTo(ArrayList()) { isAllowed(it) }
        )
    }

    /**
     * Parses the single detail object with the same parseMovie used for list items, passing the
     * media type because the detail payload is read with the hint instead of media_type.
     */
    suspend fun fetchTmdbDetails(id: Int, mediaType: String): TmdbMovie? {
        val path = if (mediaType == "tv") "/tv/$id" else "/movie/$id"
        val json = requestTmdb(path) ?: return null
        return parseMovie(json, mediaType)
    }

    suspend fun fetchTmdbExternalIds(id: Int, mediaType: String): String? {
        val path = if (mediaType == "tv") "/tv/$id/external_ids" else "/movie/$id/external_ids"
        val json = requestTmdb(path) ?: return null
        val imdbId = json.optString("imdb_id", "")
        // Only values starting with "tt" are returned; blank or other values give null.
        return imdbId.takeIf { it.startsWith("tt") }
    }

    /**
     * Returns pairs of episode number and display label, in the order the season lists them.
     */
    suspend fun fetchSeasonEpisodes(showId: Int, seasonNumber: Int): List<Pair<Int, String>> {
        val path = "/tv/$showId/season/$seasonNumber"
        val json = requestTmdb(path) ?: return emptyList()
        val episodes = json.optArray("episodes") ?: return emptyList()
        // "today" includes the current time, while a parsed air date is midnight. An episode
        // airing today is therefore not after now and gets no date suffix.
        val today = java.util.Calendar.getInstance().time
        // Both formatters are local to the call, so concurrent calls never share a
        // SimpleDateFormat. Air dates are parsed as ISO dates; labels use the device locale.
        val isoDf = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        val displayDf = java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.getDefault())
        val result = mutableListOf<Pair<Int, String>>()
        for (i in 0 until episodes.items.size) {
            val ep = episodes.getObject(i)
            val num = ep.getInt("episode_number")
            var name = ep.optString("name", "Ep $num")
            if (name.isBlank()) name = "Ep $num"
            
            // A JSON null can arrive as the text "null", so that value is treated like a missing
            // date.
            val airDate = ep.optString("air_date", "").takeIf { it.isNotBlank() && it != "null" }
            val isFuture = if (airDate != null) {
                runCatching {
                    val date = isoDf.parse(airDate)
                    date != null && date.after(today)
                }.getOrDefault(false)
            } else false
            
            var formattedName = name
            if (isFuture) {
                val parsedDate = runCatching {
                    val date = isoDf.parse(airDate)
                    displayDf.format(date!!)
                }.getOrNull()
                
                // If reformatting fails, the raw ISO string is shown. The label becomes the name,
                // a middle dot and the date.
                val dateStr = parsedDate ?: airDate
                formattedName = "$name · $dateStr"
            }
            
            result.add(num to formattedName)
        }
        return result
    }

    /**
     * Replaces titles only for cards that hasForeignTitle flags. It fetches their translations
     * concurrently, one request per card, and returns the list in its original order.
     */
    suspend fun localizeTitles(movies: List<TmdbMovie>): List<TmdbMovie> {
        // If the language cannot be read, "en-US" is used, which skips localization entirely.
        val deviceTag = runCatching { getCurrentLanguage() }.getOrDefault("en-US")
        val deviceLang = deviceTag.substringBefore('-')
        // English devices and empty lists get the input list back unchanged.
        if (deviceLang == "en" || movies.isEmpty()) return movies

        // Only localize cards that still show a foreign original title
        val toLocalize = movies.filter { hasForeignTitle(it, deviceLang) }
        if (toLocalize.isEmpty()) return movies

        // A failed translation request yields an empty map in fetchTranslations, so that card
        // simply gets no entry here.
        val localized: Map<Int, String> = coroutineScope {
            toLocalize.map { movie ->
                async { movie.id to fetchTranslations(movie.id, movie.mediaType)[deviceLang] }
            }.awaitAll()
                .mapNotNull { (id, title) -> title?.let { id to it } }
                .toMap()
        }

        return movies.map { movie ->
            val newTitle = localized[movie.id]
            when {
                // A translation that is blank or equal to the current title leaves the card
                // unchanged.
                newTitle != null && newTitle.isNotBlank() && newTitle != movie.title -> {
                    movie.copy(title = newTitle)
                }
                else -> movie
            }
        }
    }

    /**
     * Despite the name, returns the card's certification string, or "" if none. Results are cached
     * per id, so each id costs at most one request.
     */
    suspend fun fetchLocalizedTitle(id: Int, mediaType: String): String {
        certificationCache[id]?.let { return it }
        val path = if (mediaType == "tv") "/tv/$id" else "/movie/$id"
        // Appending the rating data to the detail request lets one call return both. Shows get
        // content_ratings and movies get release_dates, the fields extractCertification reads.
        val addendum = if (mediaType == "tv") {
            "&append_to_response=content_ratings"
        } else {
            "&append_to_response=release_dates"
        }
        val json = requestTmdb(path, addendum)
        val cert = json?.let { extractCertification(it, mediaType) } ?: ""
        // An empty result is cached too, so a title with no rating, or whose request failed, is
        // not fetched again.
        certificationCache[id] = cert
        localizedFlag = true
        return cert
    }

    /**
     * Picks the first country in US, GB, NL order that has a non-blank rating. Example: ratings
     * only for GB "15" and NL "12" give "15". Ratings from any other country are ignored, and any
     * exception gives null.
     */
    fun extractCertification(json: JsonObject, mediaType: String): String? {
        val priority = listOf("US", "GB", "NL")
        try {
            if (mediaType == "tv") {
                val contentRatings = json.optObject("content_ratings") ?: return null
                val results = contentRatings.optArray("results") ?: return null
                val countryMap = HashMap<String, String>()
                for (i in 0 until results.items.size) {
                    val entry = results.getObject(i)
                    val cert = entry.optString("rating", "")
                    if (cert.isNotBlank()) {
                        val code = entry.optString("iso_3166_1", "")
                        countryMap[code] = cert
                    }
                }
                // If a country code appears twice, the later entry has already overwritten the
                // earlier one in countryMap.
                for (code in priority) countryMap[code]?.let { return it }
                return null
            } else {
                val releaseDates = json.optObject("release_dates") ?: return null
                val results = releaseDates.optArray("results") ?: return null
                val countryMap = HashMap<String, String>()
                for (i in 0 until results.items.size) {
                    val entry = results.getObject(i)
                    val dates = entry.optArray("release_dates") ?: continue
                    var cert = ""
                    for (j in 0 until dates.items.size) {
                        val date = dates.getObject(j)
                        cert = date.optString("certification", "")
                        // For movies, each country's first release entry with a non-blank
                        // certification counts; the rest are skipped.
                        if (cert.isNotBlank()) break
                    }
                    if (cert.isNotBlank()) {
                        val code = entry.optString("iso_3166_1", "")
                        countryMap[code] = cert
                    }
                }
                for (code in priority) countryMap[code]?.let { return it }
                return null
            }
        } catch (_: Throwable) {
            return null
        }
    }

    /**
     * Returns the first also_known_as entry that isLatinWord accepts, or fallbackName. Example:
     * ["José Díaz", "Jose Diaz"] gives "Jose Diaz", because "é" is a letter outside a–z.
     */
    suspend fun fetchPersonName(id: Int, fallbackName: String): String {
        personNameCache[id]?.let {
            // A cached empty string means no Latin alias exists, so the fallback is returned
            // without a request.
            return if (it.isBlank()) fallbackName else it
        }
        val path = "/person/$id"
        val json = requestTmdb(path, "")
        // When the request fails, nothing is cached, so the next call tries again.
        if (json != null) {
            val akaArray = json.optArray("also_known_as")
            val length = akaArray?.items?.size ?: 0
            for (i in 0 until length) {
                val name = akaArray!!.optString(i, "").trim()
                if (name.isNotBlank() && isLatinWord(name)) {
                    personNameCache[id] = name
                    certsFlag = true
                    return name
                }
            }
            // Records "none found" and marks the cache as changed, so the empty result can be
            // saved too.
            personNameCache[id] = ""
            certsFlag = true
        }
        return fallbackName
    }

    // ---------- core parsing ----------

    fun parseMovie(json: JsonObject, mediaTypeHint: String? = null): TmdbMovie? {
        // An explicit hint overrides the item's media_type; without either, the item is treated as
        // a movie.
        val mediaType = mediaTypeHint ?: json.optString("media_type", "movie")
        // People from multi-search and trending results are dropped here.
        if (mediaType == "person") return null
        val titleRaw = json.optString("title", "")
        // Movies use title and release_date, while shows use name and first_air_date. An item with
        // neither title nor name is dropped.
        val title = if (titleRaw.isBlank()) json.optString("name", "") else titleRaw
        if (title.isBlank()) return null
        val releaseRaw = json.optString("release_date", "")
        val airDate = if (releaseRaw.isBlank()) json.optString("first_air_date", "") else releaseRaw

        val genreIds = json.optArray("genre_ids")

        // Bridge TMDB movie metadata into the global SearchSuggestionProvider
        try {
            // Recording is wrapped in try so a failure in SearchSuggestionProvider never stops
            // parsing.
            val id = json.getInt("id")
            val voteCount = json.optInt(0, "vote_count")
            SearchSuggestionProvider.record(id, voteCount, title, mediaType)
        } catch (_: Throwable) {
        }

        val idVal = json.getInt("id")
        // The text "null" and blank paths both become null. addSearchSuggestions relies on that
        // null to skip entries without a poster.
        val posterPathVal = json.optString("poster_path", null).takeUnless { it == "null" || it.isNullOrBlank() }
        val backdropPathVal = json.optString("backdrop_path", null).takeUnless { it == "null" || it.isNullOrBlank() }
        val overviewVal = json.optString("overview", "")
        val voteVal = json.optDouble("vote_average", 0.0)
        val genreIdsList = if (genreIds != null) {
            genreIds.items.indices.map { genreIds.getInt(it) }
        } else {
            emptyList<Int>()
        }
        val voteCountVal = json.optInt(0, "vote_count")
        val adultVal = json.optBoolean("adult", false)
        val langVal = json.optString("original_language", "")
        // original_title exists for movies and original_name for shows; the first non-blank one is
        // used.
        val origTitleVal = json.optString("original_title", "").takeIf { it.isNotBlank() } ?: json.optString("original_name", "")
        return TmdbMovie(
            id = idVal,
            title = title,
            posterPath = posterPathVal,
            backdropPath = backdropPathVal,
            overview = overviewVal,
            releaseDate = airDate,
            voteAverage = voteVal,
            mediaType = mediaType,
            genreIds = genreIdsList,
            voteCount = voteCountVal,
            adult = adultVal,
            originalLanguage = langVal,
            originalTitle = origTitleVal
        )
    }

    /**
     * A null json, as requestTmdb returns on failure, gives an empty list. Items that parseMovie
     * rejects are left out.
     */
    fun parseMovieList(json: JsonObject?, mediaTypeHint: String? = null): List<TmdbMovie> {
        return json?.optArray("results")?.let { results ->
            (0 until results.items.size).map { results.getObject(it) }.mapNotNull { parseMovie(it, mediaTypeHint) }
        } ?: emptyList()
    }

    /**
     * Every letter must be ASCII a–z or A–Z, while spaces, dots, hyphens and digits are ignored.
     * At least one letter is required. Examples: "J. R. Smith" is true, "Zoë" is false, and "123"
     * is false because it has no letter.
     */
    fun isLatinWord(text: String): Boolean {
        var hasLetter = false
        for (char in text) {
            if (char.isLetter()) {
                // Allow only basic Latin alphabet characters to reject Cyrillic/etc.
                val code = char.code
                if (!((code in 'a'.code..'z'.code) || (code in 'A'.code..'Z'.code))) {
                    return false
                }
                hasLetter = true
            }
        }
        return hasLetter
    }

    /**
     * Return the current language in TMDB format (e.g. "en-US", "nl-NL").
     */
    fun getCurrentLanguage(): String {
        // The stored "language" preference wins; "system" means the device locale's language.
        val prefs = ValvaNixApplication.instance.applicationContext.getSharedPreferences("valvanix_prefs", 0)
        var lang = prefs.getString("language", "system") ?: "system"
        if (lang == "system") lang = systemLocale().language
        val primary = lang.substringBefore('-').lowercase()
        // Some languages get a fixed region, for example "pt-PT" becomes "pt-BR". Java's legacy
        // codes in, iw and ji are mapped to id, he and yi. Any other language is returned bare, so
        // "de-AT" becomes "de".
        return when (primary) {
            "en" -> "en-US"
            "zh" -> "zh-CN"
            "nl" -> "nl-NL"
            "pt" -> "pt-BR"
            "in" -> "id"
            "iw" -> "he"
            "ji" -> "yi"
            else -> primary
        }
    }

    // ---------- TMDB HTTP routing ----------

    suspend fun fetchDetails(id: Int, mediaType: String): org.valvanix.playerz.api.TmdbDetail? {
        // Loading runs on the IO dispatcher because TmdbDetailLoader.load is called synchronously.
        return withContext(Dispatchers.IO) {
            TmdbDetailLoader(id, mediaType).load()
        }
    }

    suspend fun requestTmdb(
        path: String,
        query: String = "",
        language: String? = null,
    ): JsonObject? =
        withContext(Dispatchers.IO) {
            // Any failure, whether reading preferences, the network or the body, becomes null.
            // Every caller therefore treats null as "no data".
            try {
                val currentLang = language ?: getCurrentLanguage()
                // The base URL can be overridden with the valvanix.tmdb.url system property. The
                // query is appended right after the language parameter, so it must start with "&".
                val url = System.getProperty("valvanix.tmdb.url", "https://api.themoviedb.org") + "/3$path?api_key=$apiKey&language=$currentLang$query"
                httpClient.get(url).body
            } catch (_: Throwable) {
                null
            }
        }

    /**
     * Returns false at the first failing rule: adult flag or excluded id, keyword match, genre,
     * missing image or date, age versus votes, and finally language versus votes. Suggestions skip
     * some of these rules.
     */
    fun isAllowed(movie: TmdbMovie, isSuggestion: Boolean = false): Boolean {
        // The preference is read, but the adult filter is always applied
        val adultFilterEnabled = try {
            ValvaNixApplication.instance.applicationContext
                .getSharedPreferences("valvanix_prefs", 0)
                .getBoolean("show_adult", true)
        } catch (_: Throwable) {
            true
        }
        val hideAdult = true
        if (hideAdult) {
            if (movie.adult) return false
            // Compares the movie id, not its genre ids, with excludedGenreIds.
            if (movie.id in excludedGenreIds) return false

            // Keyword checks on title and overview
            val lowerTitle = movie.title.lowercase()
            val lowerOverview = movie.overview.lowercase()
            val excludedKeywords = listOf(
                "erotic",
                "softcore",
                "hardcore",
                "hentai",
                "pornography",
                "pornographic",
                "pink film",
                "pinku eiga",
                "sensual massage",
                "indecent act",
                "indecent acts",
                "indecent assault",
                "unsimulated sex",
                "unsimulated sexual",
                "explicit sex",
                "explicit sexual",
                "fellatio",
                "cunnilingus",
                "blowjob",
                "ejaculation",
                "orgasm",
                "sexually explicit"
            )
            // Uses plain substring matching, so a keyword also matches inside a longer word in the
            // title or overview.
            if (excludedKeywords.any {
                    lowerTitle.contains(it) || lowerOverview.contains(it)
                }) return false
            // The word-bounded pattern is checked on the title only.
            if (adultTitlePattern.containsMatchIn(lowerTitle)) return false
        }

        // With isSuggestion set, the blank-overview/zero-vote rule and the language rule are
        // skipped, but the image and year rules still apply.
        val skipQualityCheck = isSuggestion
        if (!skipQualityCheck &&
            movie.overview.isNullOrBlank() &&
            movie.voteCount == 0) return false

        if (movie.genreIds.any { it in animationGenreIds }) return false

        val hasNoImage = movie.posterPath.isNullOrBlank()
        val noReleaseDate = movie.releaseDate.isNullOrBlank()
        // A card with neither poster nor date is dropped whatever its votes.
        if (hasNoImage && noReleaseDate) return false

        // A card without a poster needs at least 3 votes.
        if (hasNoImage && movie.voteCount < 3) return false

        // If the year cannot be parsed, both year rules are skipped.
        val releaseYear = movie.year.toIntOrNull()
        val currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        // Example: a title released three years before the current year needs at least 15 votes.
        // One dated two years ahead needs at least 10.
        if (releaseYear != null && releaseYear < currentYear - 2 && movie.voteCount < 15) return false
        if (releaseYear != null && releaseYear > currentYear + 1 && movie.voteCount < 10) return false

        if (skipQualityCheck) return true

        // Originals in languages other than English or Dutch need at least 150 votes. A blank
        // language passes.
        if (movie.originalLanguage != "en" &&
            movie.originalLanguage != "nl" &&
            movie.originalLanguage.isNotBlank() &&
            movie.voteCount < 150) return false

        return true
    }

    /**
     * Drops movies with an adult certification, then localizes titles, keeping the list order. The
     * first call with a non-empty list also loads stored certifications into certificationCache.
     */
    suspend fun prepareMovies(list: ArrayList<TmdbMovie>): List<TmdbMovie> {
        // Certification filtering only runs when the preferences can be read
        val prefsReadable = try {
            ValvaNixApplication.instance.applicationContext
                .getSharedPreferences("valvanix_prefs", 0)
                .getBoolean("show_adult", true)
            true
        } catch (_: Throwable) {
            false
        }

        // An empty list, or preferences that cannot be read, skips the certification step but
        // still goes through localizeTitles.
        val filtered: List<TmdbMovie> = if (prefsReadable && list.isNotEmpty()) {
            if (!certsLoaded) {
                certsLoaded = true
                try {
                    val prefs = ValvaNixApplication.instance.getSharedPreferences("tmdb_cert_cache", android.content.Context.MODE_PRIVATE)
                    val data = prefs.getString("data", null)
                    if (data != null) {
                        // The stored data is a JSON object keyed by id strings. Keys that are not
                        // numbers are ignored, and any read or parse error leaves the cache as it
                        // was.
                        val json = JsonObject(data)
                        for (key in json.keys()) {
                            val id = key.toIntOrNull()
                            if (id != null) {
                                certificationCache[id] = json.optString(key, "")
                            }
                        }
                    }
                } catch (_: Throwable) {}
            }

            // One concurrent lookup per movie. Ids already in certificationCache return without a
            // request; each uncached id sends one.
            coroutineScope {
                list.map { movie ->
                    async { movie to fetchLocalizedTitle(movie.id, movie.mediaType) }
                }.awaitAll()
                    .filter { (_, cert) -> cert !in adultRatings }
                    .map { it.first }
            }
        } else {
            list
        }

        return localizeTitles(filtered)
    }

    /**
     * Id mapped to certification, with "" meaning none. fetchLocalizedTitle, the stored-data
     * preload in prepareMovies and checkLanguage all share it.
     */
    internal val certificationCache = ConcurrentHashMap<Int, String>()


    /**
     * Uses the same trim-and-lowercase key as searchMovies. The lock is needed because get on the
     * access-order map reorders it.
     */
    fun getCachedSearch(query: String): List<String>? {
        val key = query.trim().lowercase()
        synchronized(searchResultCache) { return searchResultCache[key] }

    }

    /**
     * Searches the first page of /search/multi. Only movies and shows that have a poster and pass
     * isAllowed as suggestions are added. The query is URL-encoded because it is placed directly
     * into the query string.
     */
    suspend fun addSearchSuggestions(out: LinkedHashSet<String>, limit: Int, query: String) {
        if (query.isBlank() || out.size >= limit) return
        val encoded = URLEncoder.encode(query, "UTF-8")
        val json = requestTmdb("/search/multi", "&query=$encoded&page=1")
        parseMovieList(json, null)
            .filter { it.mediaType in listOf("movie", "tv") && it.posterPath != null && isAllowed(it, true) }
            .forEach { movie ->
                if (!movie.title.isNullOrBlank()) out.add(movie.title)
            }
    }

    // ---------- names other files call ----------

    /** The object itself, for Java callers that read it as a static field. */
    @JvmField val instance: TmdbContentFetcher = this

    /** The key sent with every request; RemoteConfigCache replaces it with the configured one. */
    @JvmField @Volatile var apiKey: String = "YOUR_TMDB_API_KEY"

    /** Whether the stored Latin cast names ("tmdb_latin_names") have been read into latinNameCache. */
    var latinNamesLoaded: Boolean
        get() = loadingFlag
        set(value) { loadingFlag = value }

    /** Person id to the Latin alias fetchPersonName found; an empty value means there is none. */
    val latinNameCache: ConcurrentHashMap<Int, String>
        get() = personNameCache

    /**
     * Read-only view of the alias table used by searchMovies.
     */
    val titleAliases: Map<String, Pair<Int, String>>
        get() = knownTitleAliases

    /**
     * fetchTrendingAll and fetchDefaultList both return the same mixed trending page as
     * fetchTrendingMovieCount.
     */
    suspend fun fetchTrendingAll(page: Int): List<TmdbMovie> = fetchTrendingMovieCount(page)

    suspend fun fetchDefaultList(page: Int): List<TmdbMovie> = fetchTrendingMovieCount(page)

    suspend fun fetchMovies(page: Int): List<TmdbMovie> = fetchPopularMovies(page)

    suspend fun fetchTv(page: Int): List<TmdbMovie> = fetchPopularTv(page)

    suspend fun fetchBoxOffice(page: Int): List<TmdbMovie> = fetchTopGrossingMovies(page)

    /**
     * fetchByGenre covers movies only; shows by genre need fetchTvByGenre.
     */
    suspend fun fetchByGenre(genre: Int, page: Int): List<TmdbMovie> = fetchMoviesByGenre(genre, page)

    suspend fun fetchByNetwork(network: Int, page: Int): List<TmdbMovie> = fetchTvByNetwork(network, page)

    suspend fun fetchByCompany(company: Int, page: Int): List<TmdbMovie> = fetchMoviesByCompany(company, page)

    /**
     * Same as fetchDetails, so it also runs TmdbDetailLoader on the IO dispatcher.
     */
    suspend fun fetchDetail(id: Int, mediaType: String): org.valvanix.playerz.api.TmdbDetail? = fetchDetails(id, mediaType)

    suspend fun fetchMovie(id: Int, mediaType: String): TmdbMovie? = fetchTmdbDetails(id, mediaType)

    /** Movies matching [query] (/search/movie), one result page, unfiltered. */
    suspend fun searchMovies(query: String, page: Int): List<TmdbMovie> = unnamed.searchMovies(query, page)

    /** Movies and shows matching [query] (/search/multi), one result page, unfiltered. */
    suspend fun flixhqSearchMovies(query: String, page: Int): List<TmdbMovie> = searchMultiTitles(query, page)

    /** Shows matching [query] (/search/tv), one result page, unfiltered. */
    suspend fun searchTv(query: String, page: Int): List<TmdbMovie> {
        val encoded = URLEncoder.encode(query, "UTF-8")
        // Items are parsed with the "tv" hint, so each one is typed as a show.
        return parseMovieList(requestTmdb("/search/tv", "&query=$encoded&page=$page"), "tv")
    }

    /**
     * Same filtering and localization as the list fetchers, for lists built elsewhere.
     */
    suspend fun refineResults(list: ArrayList<TmdbMovie>): List<TmdbMovie> = prepareMovies(list)

    /**
     * These wrappers return exactly what the methods they call return.
     */
    fun shouldUseFallbackTitle(movie: TmdbMovie, language: String): Boolean = hasForeignTitle(movie, language)

    fun isLatinName(name: String): Boolean = isLatinWord(name)

    fun parseCertification(json: JsonObject, mediaType: String): String? = extractCertification(json, mediaType)

    /**
     * The cast with each member of [nonLatin] renamed to the Latin alias fetchPersonName finds
     * (CastNameTranslator); newly found aliases are saved to "tmdb_latin_names", where
     * TmdbDetailLoader reads them back.
     */
    suspend fun resolveLatinNames(
        nonLatin: List<org.valvanix.playerz.api.CastMember>,
        cast: List<org.valvanix.playerz.api.CastMember>,
    ): List<org.valvanix.playerz.api.CastMember> = coroutineScope { CastNameTranslator(this, nonLatin, cast) }

    /** Whether fetchPersonName found names that are not saved yet (LatinNameCache.dirty). */
    var latinNamesDirty: Boolean
        get() = certsFlag
        set(value) { certsFlag = value }

    /**
     * [text] translated into [targetLanguage] (TMDB form, e.g. "de-DE"; only the language part
     * counts). English targets, blank text and any failure give the text unchanged.
     */
    suspend fun translateText(text: String, targetLanguage: String): String {
        // Only the language part is sent, so "de-DE" becomes "de".
        val lang = targetLanguage.substringBefore('-')
        if (text.isBlank() || lang.isBlank() || lang == "en") return text
        return withContext(Dispatchers.IO) {
            try {
                val encoded = URLEncoder.encode(text, "UTF-8")
                // The base URL can be overridden with the valvanix.translate.url system property,
                // and the text is URL-encoded into q.
                val request = okhttp3.Request.Builder()
                    .url((System.getProperty("valvanix.translate.url") ?: "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=auto&tl=$lang&dt=t&q=$encoded")
                    .build()
                // use closes the response on every path. An unsuccessful status or an empty body
                // returns the original text from the lambda.
                httpClient.newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    if (!response.isSuccessful || body.isNullOrBlank()) return@use text
                    // The first element of the response array holds the translated segments. The
                    // first string of each segment is a translated piece, and the pieces are
                    // joined in order.
                    val segments = JsonArray(body).getArray(0)
                    val joined = (0 until segments.items.size).joinToString("") { segments.getArray(it).getString(0) }
                    joined.ifBlank { text }
                }
            } catch (_: Throwable) {
                text
            }
        }
    }

    /**
     * [movie] paired with whether its certification (fetchLocalizedTitle, cached) is an adult one
     * that the lists leave out.
     */
    suspend fun checkLanguage(movie: TmdbMovie): ConnectionPair =
        ConnectionPair(movie, fetchLocalizedTitle(movie.id, movie.mediaType) in adultRatings)

    /**
     * The recommendations of each seed (first page), fetched side by side, each paired with its
     * seed; a seed whose request fails gives none.
     */
    suspend fun prepareMovies(seeds: List<WeightedEntry>): List<Pair<WeightedEntry, List<TmdbMovie>>> = coroutineScope {
        // Sends one request per seed, run concurrently, and awaitAll keeps the pairs in seed
        // order. runCatching turns a failing seed into an empty list without affecting the others.
        seeds.map { seed ->
            async { seed to runCatching { fetchRecommendations(seed.id, seed.mediaType, 1) }.getOrDefault(emptyList()) }
        }.awaitAll()
    }
}
