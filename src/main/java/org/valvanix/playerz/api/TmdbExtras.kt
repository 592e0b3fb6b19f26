/*
 * Fetches extra TMDB data: the best YouTube video key for a title, a person's profile with a
 * popularity-ranked filmography, and a merged list of related titles. Every request goes through
 * TmdbContentFetcher, and JSON fields are read with opt* calls, so absent values fall back to
 * defaults instead of throwing. Person lookups share a 32-entry LRU cache, locked by synchronizing
 * on the map itself. cachedPerson only reads that cache, person fills it on a miss, and
 * personUncached always fetches. A blank biography triggers a second English request, and the
 * result is translated into the current language.
 */
package org.valvanix.playerz.api

import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.TmdbContentFetcher

@Keep
object TmdbExtras {

    /**
     * Built by personUncached. Its optional text fields are null when TMDB sends them blank or as
     * the string "null", and gender keeps TMDB's numeric code, which is 0 when absent.
     */
    @Keep
    data class PersonInfo(
        val id: Int,
        val name: String,
        val biography: String,
        val profilePath: String?,
        val knownFor: String,
        val movies: List<TmdbMovie>,
        val birthday: String? = null,
        val deathday: String? = null,
        val placeOfBirth: String? = null,
        val gender: Int = 0
    )

    // Returns the key of the best YouTube video for this title, or null.
    // Asks for videos in the current TMDB language, in English and without a language.
    suspend fun trailerYoutubeKey(id: Int, mediaType: String): String? {
        /**
         * Any mediaType other than "tv" is requested as a movie.
         */
        val type = if (mediaType == "tv") "tv" else "movie"
        /**
         * Keeps only the language part, so "de-DE" becomes "de", which is then compared with each
         * video's iso_639_1.
         */
        val lang = TmdbContentFetcher.getCurrentLanguage().substringBefore('-')
        /**
         * distinct drops the repeat when the current language is English, so "en-US" gives
         * "en,null".
         */
        val langs = listOf(lang, "en", "null").distinct().joinToString(",")
        val json = TmdbContentFetcher.requestTmdb(
            "/$type/$id/videos",
            "&include_video_language=$langs"
        )
        /**
         * A failed request, or a response without results, gives null.
         */
        val videos = json?.optJSONArray("results") ?: return null
        return (0 until videos.length()).map { videos.getJSONObject(it) }
            .filter { it.optString("site", "").equals("YouTube", ignoreCase = true) }
            .filter { it.optString("key", "").isNotBlank() }
            // Video types in VIDEO_TYPE_RANK order come first; unknown types last.
            .minWithOrNull(
                compareBy<JSONObject> { vid ->
                    val t = vid.optString("type", "")
                    // For example, "Teaser" ranks 1, while a type missing from the list ranks 6
                    // (the list size) and sorts after every listed type.
                    VIDEO_TYPE_RANK.indexOfFirst { it.equals(t, ignoreCase = true) }
                        .let { if (it < 0) VIDEO_TYPE_RANK.size else it }
                }
                    // Videos flagged official outrank the rest of the same type.
                    .thenBy { vid -> if (vid.optBoolean("official", false)) 0 else 1 }
                    // Prefer the current language, then English.
                    .thenBy { vid ->
                        val videoLang = vid.optString("iso_639_1", "")
                        when {
                            videoLang == lang -> 0
                            videoLang == "en" -> 1
                            else -> 2
                        }
                    }
                    // Most recently published wins on a tie.
                    .thenByDescending { vid -> vid.optString("published_at", "") }
            )
            ?.optString("key", "")?.takeIf { it.isNotBlank() }
    }

    /**
     * List order is preference order; matching against it ignores case.
     */
    private val VIDEO_TYPE_RANK = listOf(
        "Trailer", "Teaser", "Clip", "Featurette", "Behind the Scenes", "Opening Credits"
    )

    // Access-ordered map that drops the least recently used person.
    private val personCache = object : LinkedHashMap<Int, PersonInfo>(32, 0.75f, true) {
        // Returning true once size exceeds 32 evicts the least recently accessed entry right after
        // an insert, so at most 32 people stay cached.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, PersonInfo>?): Boolean =
            size > 32
    }

    /**
     * Even a read needs the lock, because a get on an access-ordered map reorders its entries.
     */
    fun cachedPerson(id: Int): PersonInfo? = synchronized(personCache) { personCache[id] }

    suspend fun person(id: Int): PersonInfo? {
        // The lock covers only this lookup, not the suspending fetch. Two concurrent misses for
        // one id may therefore both fetch, and the later put overwrites the earlier one.
        synchronized(personCache) { personCache[id] }?.let { return it }
        // Only non-null results are stored, so a failed lookup is retried on the next call.
        return personUncached(id)?.also { synchronized(personCache) { personCache.put(id, it) } }
    }

    /**
     * Always goes to the network and never touches the cache.
     */
    suspend fun personUncached(id: Int): PersonInfo? {
        val json = TmdbContentFetcher.requestTmdb(
            "/person/$id",
            "&append_to_response=combined_credits"
        ) ?: return null

        // Null for blank values and for the literal "null".
        fun str(key: String): String? =
            json.optString(key, "").takeIf { it.isNotBlank() && it != "null" }

        val name = json.optString("name", "")
        // A record without a name is treated as unusable.
        if (name.isBlank()) return null

        var biography = json.optString("biography", "")
        if (biography.isBlank()) {
            // Second request without combined_credits, made only for the English biography.
            val enJson = TmdbContentFetcher.requestTmdb("/person/$id", language = "en-US")
            biography = enJson?.optString("biography", "").orEmpty()
            if (biography.isNotBlank()) {
                val targetLang = TmdbContentFetcher.getCurrentLanguage()
                // Copied into a val so the lambda does not capture the var that receives its
                // result.
                val englishBiography = biography
                biography = withContext(Dispatchers.IO) {
                    translateBlock(targetLang, englishBiography)
                }
            }
        }

        // When credits are absent, cast is null and the range below is 0 until 0, so the !! never
        // runs on null.
        val cast = json.optJSONObject("combined_credits")?.optJSONArray("cast")
        val seen = HashSet<Int>()
        val filmography = (0 until (cast?.length() ?: 0))
            .mapNotNull { index ->
                val obj = cast!!.getJSONObject(index)
                val mediaType = obj.optString("media_type", "")
                if (mediaType != "movie" && mediaType != "tv") return@mapNotNull null
                val movieId = obj.optInt("id", 0)
                // seen.add returns false for an id already kept, so a title credited more than
                // once keeps only its first entry.
                if (movieId == 0 || !seen.add(movieId)) return@mapNotNull null
                val title = obj.optString("title", "").ifBlank { obj.optString("name", "") }
                if (title.isBlank()) return@mapNotNull null
                // Credits without a poster are left out of the filmography.
                val poster = obj.optString("poster_path", null)?.takeIf { it != "null" && it.isNotBlank() }
                    ?: return@mapNotNull null
                // Holds the whole date string as TMDB sends it, not just the year.
                val year = obj.optString("release_date", "").ifBlank { obj.optString("first_air_date", "") }
                // Pairs each title with its popularity for the sort below. sortedByDescending is
                // stable, so ties keep credit order before the top 30 are taken.
                obj.optDouble("popularity", 0.0) to TmdbMovie(
                    id = movieId,
                    title = title,
                    posterPath = poster,
                    backdropPath = obj.optString("backdrop_path", null)?.takeIf { it != "null" && it.isNotBlank() },
                    description = obj.optString("overview", ""),
                    year = year,
                    rating = obj.optDouble("vote_average", 0.0),
                    genres = emptyList(),
                    mediaType = mediaType
                )
            }
            .sortedByDescending { it.first }
            .map { it.second }
            .take(30)

        // Biography may still be blank if neither language had one.
        return PersonInfo(
            id = id,
            name = name,
            biography = biography,
            profilePath = json.optString("profile_path", null)?.takeIf { it != "null" && it.isNotBlank() },
            knownFor = json.optString("known_for_department", ""),
            movies = filmography,
            birthday = str("birthday"),
            deathday = str("deathday"),
            placeOfBirth = str("place_of_birth"),
            gender = json.optInt("gender", 0)
        )
    }

    /**
     * Recommendations are read first, then similar titles, merged by id in first-seen order.
     */
    suspend fun similar(id: Int, mediaType: String): List<TmdbMovie> {
        val type = if (mediaType == "tv") "tv" else "movie"
        val endpoints = listOf("/$type/$id/recommendations", "/$type/$id/similar")
        val out = LinkedHashMap<Int, TmdbMovie>()
        for (path in endpoints) {
            val results = TmdbContentFetcher.requestTmdb(path)
                ?.optJSONArray("results")
                ?: continue
            (0 until results.length()).forEach { index ->
                val obj = results.getJSONObject(index)
                val movieId = obj.optInt("id", 0)
                // An id that is in both lists keeps its recommendations entry.
                if (movieId == 0 || out.containsKey(movieId)) return@forEach
                val title = obj.optString("title", "").ifBlank { obj.optString("name", "") }
                if (title.isBlank()) return@forEach
                // The elvis return on a missing poster leaves the lambda before this assignment,
                // so posterless titles are never stored. mediaType is stored as passed in, not the
                // normalized type.
                out[movieId] = TmdbMovie(
                    id = movieId,
                    title = title,
                    posterPath = obj.optString("poster_path", null)?.takeIf { it != "null" && it.isNotBlank() }
                        ?: return@forEach,
                    backdropPath = obj.optString("backdrop_path", null)?.takeIf { it != "null" && it.isNotBlank() },
                    description = obj.optString("overview", ""),
                    year = obj.optString("release_date", "").ifBlank { obj.optString("first_air_date", "") },
                    rating = obj.optDouble("vote_average", 0.0),
                    genres = emptyList(),
                    mediaType = mediaType
                )
            }
            // Checked only after a whole endpoint is read. Twenty recommendations skip the similar
            // request, but 15 recommendations plus 20 new similar titles give 35.
            if (out.size >= 20) break
        }
        // LinkedHashMap keeps insertion order, so recommendations come first.
        return out.values.toList()
    }
}

/** [text] translated into [targetLanguage] (TMDB form, e.g. "de-DE"); unchanged when that fails. */
internal suspend fun translateBlock(targetLanguage: String, text: String): String =
    TmdbContentFetcher.translateText(text, targetLanguage)
