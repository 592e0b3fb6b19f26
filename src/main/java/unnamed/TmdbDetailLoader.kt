/*
 * Builds the localized detail record for one movie or TV entry from a single details request that
 * also appends credits and rating data, and memoizes it per id, media type and locale. When the
 * overview is blank or the localized title should be replaced, a second request in English
 * supplies the title directly, and the overview and tagline after translation into the current
 * language. Genres, up to ten cast members, certification, runtime, IMDb id and season count are
 * then read from the first response. Non-Latin cast names may be resolved to Latin script through
 * a name cache that is read from shared preferences the first time it is needed.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ValvaNixApplication
import org.valvanix.playerz.api.CastMember
import org.valvanix.playerz.api.TmdbDetail
import org.json.JSONObject

class TmdbDetailLoader(
    private val movieId: Int,
    private val mediaType: String
) {
    suspend fun load(): TmdbDetail? {
        // Falls back to en-US if the language lookup throws; the full locale is part of the cache
        // key, so a language change forces a fresh load.
        val locale = runCatching { TmdbContentFetcher.getCurrentLanguage() }.getOrDefault("en-US")
        val cacheKey = "${movieId}_${mediaType}_${locale}"
        // A cache hit returns the earlier detail, translated fields included, without any network
        // request.
        TmdbContentFetcher.localizedTitleCache[cacheKey]?.let { return it }
        // Any mediaType other than "tv" is treated as a movie, both here and for the path below.
        val query = if (mediaType == "tv") {
            "&append_to_response=credits,content_ratings,external_ids"
        } else {
            "&append_to_response=credits,release_dates"
        }
        val type = if (mediaType == "tv") "/tv/" else "/movie/"
        val path = "$type$movieId"
        // A failed request or an unparsable entry returns null and caches nothing, so the next
        // call tries again.
        val json = TmdbContentFetcher.requestTmdb(path, query) ?: return null
        var movie = TmdbContentFetcher.parseMovie(json, mediaType) ?: return null
        var tagline = json.optString("tagline", "")
        // Only the primary subtag is compared, e.g. "pt-BR" becomes "pt".
        val language = runCatching { TmdbContentFetcher.getCurrentLanguage() }
            .getOrDefault("en-US")
            .substringBefore('-')
        val useFallbackTitle = TmdbContentFetcher.shouldUseFallbackTitle(movie, language)
        if (movie.overview.isBlank() || useFallbackTitle) {
            // Fill in missing fields from the English version of the same entry
            val fallback = TmdbContentFetcher.requestTmdb(path, language = "en-US")
            // If the English request fails, the localized title, overview and tagline are kept as
            // they are.
            if (fallback != null) {
                if (useFallbackTitle) {
                    var title = fallback.optString("title", "")
                    // Falls back to "name" when "title" is blank.
                    if (title.isBlank()) {
                        title = fallback.optString("name", "")
                    }
                    if (!title.isBlank() && title != movie.title) {
                        movie = movie.copy(title = title)
                    }
                }
                if (movie.overview.isBlank()) {
                    val overview = fallback.optString("overview", "")
                    if (!overview.isBlank()) {
                        val targetLanguage = TmdbContentFetcher.getCurrentLanguage()
                        // Translation runs on the IO dispatcher, and its result replaces the blank
                        // overview.
                        val translated = withContext(Dispatchers.IO) {
                            TmdbContentFetcher.translateText(overview, targetLanguage)
                        }
                        movie = movie.copy(overview = translated)
                    }
                }
                // tagline still holds the value from the localized response; only a blank one is
                // replaced.
                if (tagline.isBlank()) {
                    val fallbackTagline = fallback.optString("tagline", "")
                    if (!fallbackTagline.isBlank()) {
                        val targetLanguage = TmdbContentFetcher.getCurrentLanguage()
                        tagline = withContext(Dispatchers.IO) {
                            TmdbContentFetcher.translateText(fallbackTagline, targetLanguage)
                        }
                    }
                }
            }
        }
        val genres = mutableListOf<String>()
        json.optJSONArray("genres")?.let { array ->
            for (index in 0 until array.length()) {
                // getString throws if a genre has no name, which ends the whole load with that
                // exception.
                genres.add(array.getJSONObject(index).getString("name"))
            }
        }
        val credits = json.optJSONObject("credits")
        val castArray = credits?.optJSONArray("cast")
        val cast = mutableListOf<CastMember>()
        // Keeps at most the first ten cast entries, e.g. 25 entries give 10; a missing credits or
        // cast array gives an empty list.
        for (index in 0 until minOf(castArray?.length() ?: 0, 10)) {
            // Non-null here, because the loop only runs when castArray has a length above zero.
            val value = castArray!!.getJSONObject(index)
            cast.add(
                CastMember(
                    id = value.optInt("id"),
                    name = value.optString("name", ""),
                    character = value.optString("character", ""),
                    profilePath = value.optString("profile_path", "")
                )
            )
        }
        // Stays the raw list unless the Latin-name step below replaces it.
        var castList: List<CastMember> = cast
        if (cast.isNotEmpty()) {
            val castLanguage = runCatching { TmdbContentFetcher.getCurrentLanguage() }
                .getOrDefault("en-US")
                .substringBefore('-')
            // Cast names are only converted to Latin script for languages outside this set
            if (castLanguage !in setOf(
                    "zh", "ja", "ko", "ar", "fa", "he", "iw", "ru", "uk", "bg", "sr", "el", "hi",
                    "bn", "ta", "te", "ml", "mr", "gu", "pa", "or", "ur", "th", "am"
                )
            ) {
                // Blank names are skipped; if every name is already Latin, no lookup is made.
                val nonLatin = cast.filter { !it.name.isBlank() && !TmdbContentFetcher.isLatinName(it.name) }
                if (nonLatin.isNotEmpty()) {
                    if (!TmdbContentFetcher.latinNamesLoaded) {
                        // The flag is set before reading, so a failed or partial read is not tried
                        // again.
                        TmdbContentFetcher.latinNamesLoaded = true
                        try {
                            val preferences = ValvaNixApplication.appContext()
                                .getSharedPreferences("tmdb_latin_names", 0)
                            val data = preferences.getString("data", null)
                            if (data != null) {
                                val stored = JSONObject(data)
                                for (key in stored.keys()) {
                                    // Keys that aren't integers are ignored; the other names are
                                    // stored under their numeric id.
                                    key.toIntOrNull()?.let {
                                        TmdbContentFetcher.latinNameCache[it] = stored.optString(key, "")
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Stored names are optional
                        }
                    }
                    // Gets both the non-Latin subset and the full list, and its result becomes the
                    // cast that is returned.
                    castList = coroutineScope { TmdbContentFetcher.resolveLatinNames(nonLatin, cast) }
                }
            }
        }
        val certification = TmdbContentFetcher.parseCertification(json, mediaType)
        // optInt gives 0 when the field is absent.
        val runtime = json.optInt("runtime")
        // A TV entry's IMDb id comes from external_ids and a movie's from the top level; a blank
        // value, the literal "null" or an id not starting with "tt" becomes null.
        val imdbId = if (mediaType == "tv") {
            json.optJSONObject("external_ids")?.optString("imdb_id", "")
        } else {
            json.optString("imdb_id", "")
        }?.takeIf { !it.isBlank() && it != "null" && it.startsWith("tt") }
        // The season count is kept only for TV and only when positive, so 0 or a missing field
        // gives null.
        val seasons = json.optInt("number_of_seasons").takeIf { mediaType == "tv" && it > 0 }
        val detail = TmdbDetail(movie, tagline, runtime, genres, imdbId, seasons, castList, certification)
        // Cached under the key built before any request, so later calls for the same id, type and
        // locale return this detail.
        TmdbContentFetcher.localizedTitleCache[cacheKey] = detail
        return detail
    }
}
