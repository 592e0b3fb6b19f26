/*
 * Answers HTTP requests on a local NanoHTTPD server by logging each one in requests, then routing
 * its path and decoded query to builders that turn entries of the loaded JSON data set into
 * TMDB-shaped JSON or a generated PNG. Errors raised while routing become JSON error bodies
 * through the Status exception. start() builds an instance and starts its server, and stop() shuts
 * it down.
 */
package stubs

import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder
import javax.imageio.ImageIO

/**
 * Stand-in for TMDB: the API at api.themoviedb.org/3 and the images at image.tmdb.org/t/p, serving
 * what TmdbContentFetcher, TmdbDetailLoader, TmdbExtras and TmdbImages ask for from the data set in
 * stubs/tmdb-data.json (read relative to the project root): a dozen movies and shows, some people,
 * seasons with episodes, genres.
 *
 * NanoHTTPD serves it because the app sends a bare "|" in queries (with_original_language=en|nl),
 * which com.sun.net.httpserver rejects.
 *
 * Start: TmdbStandIn.start() (or run main) on 127.0.0.1 with an OS-chosen port, then point the app
 * at it with -Dvalvanix.tmdb.url=<baseUrl> and -Dvalvanix.tmdb.images=<baseUrl>/t/p.
 *
 * Paths (all under /3, all take api_key (any non-blank value; a missing one gives 401, as TMDB
 * does), language=xx-YY and page=N where they list; lists come in pages of data.page_size):
 *   trending/{all|movie|tv}/{day|week}; movie/popular, tv/popular, movie/top_rated, tv/top_rated,
 *   movie/now_playing, tv/on_the_air; genre/{movie|tv}/list
 *   discover/{movie|tv}: with_genres, with_networks, with_companies, with_original_language
 *     ("," = all of, "|" = any of), sort_by popularity|revenue|vote_average|primary_release_date|
 *     first_air_date .asc/.desc
 *   search/{multi|movie|tv|person}?query=: every word of the query in the title, original title or
 *     (people) a name or alias, punctuation ignored
 *   {movie|tv}/{id} with append_to_response=credits,release_dates,content_ratings,external_ids,
 *     videos,images,translations,recommendations,similar; each also as {movie|tv}/{id}/<name>
 *   tv/{id}/season/{n}; person/{id} (append_to_response=combined_credits), person/{id}/combined_credits
 *   /t/p/{size}/{file}: a PNG image (a plain colour picked from the file name)
 * Language: "en" gives the data's English text; another language gives that translation, or the
 * original title and a blank overview/tagline/biography when there is none (as TMDB does).
 * Unknown id or path: 404 {"success":false,"status_code":34,...}.
 */
class TmdbStandIn private constructor(private val data: JSONObject) {

    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response = handle(session.uri, session.queryParameterString)
    }
    private val pageSize = data.optInt("page_size", 20)
    private val titles: List<JSONObject> = data.getJSONArray("titles").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
    private val people: List<JSONObject> = data.getJSONArray("people").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** Paths of the requests served, in order (what the app asked for). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://127.0.0.1:${server.listeningPort}"

    private class Status(val code: Int, message: String) : Exception(message)

    private fun handle(path: String, rawQuery: String?): NanoHTTPD.Response {
        requests.add(if (rawQuery == null) path else "$path?$rawQuery")
        return try {
            if (path.startsWith("/t/p/")) {
                send(200, "image/png", image(path))
            } else {
                send(200, "application/json;charset=utf-8", route(path, rawQuery).toString().toByteArray())
            }
        } catch (e: Status) {
            val error = JSONObject().put("success", false)
                .put("status_code", if (e.code == 401) 7 else 34).put("status_message", e.message)
            send(e.code, "application/json;charset=utf-8", error.toString().toByteArray())
        } catch (e: Exception) {
            val error = JSONObject().put("success", false).put("status_code", 22).put("status_message", e.toString())
            send(400, "application/json;charset=utf-8", error.toString().toByteArray())
        }
    }

    fun stop() = server.stop()

    private fun send(code: Int, type: String, bytes: ByteArray): NanoHTTPD.Response {
        val status = NanoHTTPD.Response.Status.lookup(code) ?: NanoHTTPD.Response.Status.BAD_REQUEST
        return NanoHTTPD.newFixedLengthResponse(status, type, bytes.inputStream(), bytes.size.toLong())
    }

    private fun notFound(): Nothing = throw Status(404, "The resource you requested could not be found.")

    private fun query(rawQuery: String?): Map<String, String> =
        (rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate { part ->
            val key = URLDecoder.decode(part.substringBefore('='), "UTF-8")
            key to URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
        }

    private fun route(rawPath: String, rawQuery: String?): JSONObject {
        val q = query(rawQuery)
        if (q["api_key"].isNullOrBlank()) throw Status(401, "Invalid API key: You must be granted a valid key.")
        val lang = (q["language"] ?: "en-US").substringBefore('-').ifBlank { "en" }
        val page = q["page"]?.toIntOrNull() ?: 1
        val path = rawPath.removePrefix("/3/").trim('/').split('/')
        return when {
            // Trending ignores the time window in path[2]. Day, week or any other value gives the
            // same list, ranked by stored popularity, while TMDB's daily and weekly trending lists
            // differ.
            path.size == 3 && path[0] == "trending" -> {
                val kind = path[1]
                if (kind !in listOf("all", "movie", "tv")) notFound()
                val items = titles.filter { kind == "all" || it.getString("media_type") == kind }
                    .sortedByDescending { it.optDouble("popularity") }
                page(items, page) { listItem(it, lang, withType = true) }
            }
            path.size == 2 && path[0] in listOf("movie", "tv") && path[1] in listOf("popular", "top_rated", "now_playing", "on_the_air") -> {
                var items = ofType(path[0])
                items = when (path[1]) {
                    "popular" -> items.sortedByDescending { it.optDouble("popularity") }
                    "top_rated" -> items.sortedByDescending { it.optDouble("vote_average") }
                    else -> items.filter { it.optBoolean(path[1]) }.sortedByDescending { it.optDouble("popularity") }
                }
                page(items, page) { listItem(it, lang, withType = false) }
            }
            path.size == 3 && path[0] == "genre" && path[2] == "list" ->
                JSONObject().put("genres", data.getJSONObject("genres").optJSONArray(path[1]) ?: notFound())
            path.size == 2 && path[0] == "discover" && path[1] in listOf("movie", "tv") ->
                page(discover(ofType(path[1]), q), page) { listItem(it, lang, withType = false) }
            path.size == 2 && path[0] == "search" -> search(path[1], q["query"] ?: "", lang, page)
            path.size >= 2 && path[0] in listOf("movie", "tv") -> {
                val title = ofType(path[0]).firstOrNull { it.getInt("id") == path[1].toIntOrNull() } ?: notFound()
                when {
                    path.size == 2 -> details(title, lang, q["append_to_response"], page)
                    path.size == 3 -> part(title, path[2], lang, page, q) ?: notFound()
                    path.size == 4 && path[0] == "tv" && path[2] == "season" -> season(title, path[3].toIntOrNull(), lang)
                    else -> notFound()
                }
            }
            path.size >= 2 && path[0] == "person" -> {
                val person = people.firstOrNull { it.getInt("id") == path[1].toIntOrNull() } ?: notFound()
                when {
                    path.size == 2 -> personJson(person, lang).also { json ->
                        if ("combined_credits" in appended(q["append_to_response"])) json.put("combined_credits", credits(person, lang))
                    }
                    path.size == 3 && path[2] == "combined_credits" -> credits(person, lang)
                    else -> notFound()
                }
            }
            else -> notFound()
        }
    }

    private fun ofType(type: String) = titles.filter { it.getString("media_type") == type }

    private fun appended(value: String?) = value?.split(',')?.map { it.trim() }?.toSet() ?: emptySet()

    private fun ints(a: JSONArray?) = if (a == null) emptyList() else (0 until a.length()).map { a.getInt(it) }

    private fun <T> page(items: List<T>, page: Int, toJson: (T) -> JSONObject): JSONObject {
        if (page < 1 || page > 500) throw Status(400, "Invalid page: Pages start at 1 and max at 500.")
        val results = JSONArray()
        items.drop((page - 1) * pageSize).take(pageSize).forEach { results.put(toJson(it)) }
        return JSONObject().put("page", page).put("results", results)
            .put("total_pages", (items.size + pageSize - 1) / pageSize).put("total_results", items.size)
    }

    private fun isTv(t: JSONObject) = t.getString("media_type") == "tv"

    private fun originalTitle(t: JSONObject) = t.optString(if (isTv(t)) "original_name" else "original_title")

    private fun englishTitle(t: JSONObject) = t.optString(if (isTv(t)) "name" else "title")

    /** title, overview and tagline in [lang]. */
    private fun texts(t: JSONObject, lang: String): Triple<String, String, String> {
        if (lang == "en") return Triple(englishTitle(t), t.optString("overview"), t.optString("tagline"))
        val tr = t.optJSONObject("translations")?.optJSONObject(lang)
        return Triple(
            tr?.optString("title").orEmpty().ifBlank { originalTitle(t) },
            tr?.optString("overview").orEmpty(),
            tr?.optString("tagline").orEmpty(),
        )
    }

    private fun listItem(t: JSONObject, lang: String, withType: Boolean): JSONObject {
        val (title, overview, _) = texts(t, lang)
        val json = JSONObject()
            .put("id", t.getInt("id"))
            .put(if (isTv(t)) "name" else "title", title)
            .put(if (isTv(t)) "original_name" else "original_title", originalTitle(t))
            .put("original_language", t.optString("original_language"))
            .put("overview", overview)
            .put(if (isTv(t)) "first_air_date" else "release_date", t.optString(if (isTv(t)) "first_air_date" else "release_date"))
            .put("poster_path", t.opt("poster_path") ?: JSONObject.NULL)
            .put("backdrop_path", t.opt("backdrop_path") ?: JSONObject.NULL)
            .put("vote_average", t.optDouble("vote_average", 0.0))
            .put("vote_count", t.optInt("vote_count"))
            .put("popularity", t.optDouble("popularity", 0.0))
            .put("genre_ids", JSONArray(ints(t.optJSONArray("genre_ids"))))
            .put("adult", t.optBoolean("adult"))
        if (withType) json.put("media_type", t.getString("media_type"))
        return json
    }

    private fun discover(items: List<JSONObject>, q: Map<String, String>): List<JSONObject> {
        fun matches(values: List<Int>, filter: String?): Boolean {
            if (filter.isNullOrBlank()) return true
            return if ('|' in filter) filter.split('|').any { it.trim().toIntOrNull() in values }
            else filter.split(',').all { it.trim().toIntOrNull() in values }
        }
        var result = items.filter { t ->
            matches(ints(t.optJSONArray("genre_ids")), q["with_genres"]) &&
                matches(ints(t.optJSONArray("networks")), q["with_networks"]) &&
                matches(ints(t.optJSONArray("companies")), q["with_companies"]) &&
                (q["with_original_language"].isNullOrBlank() ||
                    t.optString("original_language") in q["with_original_language"]!!.split('|', ','))
        }
        val sort = q["sort_by"] ?: "popularity.desc"
        val field = when (sort.substringBefore('.')) {
            "primary_release_date", "release_date", "first_air_date" -> "date"
            else -> sort.substringBefore('.')
        }
        result = result.sortedBy { t ->
            if (field == "date") 0.0 else t.optDouble(field, 0.0)
        }.let { list ->
            if (field == "date") list.sortedBy { it.optString(if (isTv(it)) "first_air_date" else "release_date") } else list
        }
        return if (sort.endsWith(".asc")) result else result.reversed()
    }

    private fun normalize(text: String) =
        text.lowercase().replace(Regex("[^\\p{L}\\p{N}]+"), " ").trim()

    private fun search(kind: String, query: String, lang: String, page: Int): JSONObject {
        val words = normalize(query).split(' ').filter { it.isNotEmpty() }
        fun hit(names: List<String>) = words.isNotEmpty() && names.any { name -> val n = normalize(name); words.all { it in n } }
        val found = mutableListOf<Pair<Double, JSONObject>>()
        if (kind in listOf("multi", "movie", "tv")) {
            titles.filter { kind == "multi" || it.getString("media_type") == kind }
                .filter { t -> hit(listOf(englishTitle(t), originalTitle(t), texts(t, lang).first)) }
                .forEach { found += it.optDouble("popularity") to listItem(it, lang, withType = kind == "multi") }
        }
        if (kind in listOf("multi", "person")) {
            people.filter { p -> hit(listOf(p.getString("name")) + strings(p.optJSONArray("also_known_as"))) }
                .forEach { p ->
                    val json = JSONObject().put("id", p.getInt("id")).put("name", p.getString("name"))
                        .put("profile_path", p.opt("profile_path") ?: JSONObject.NULL)
                        .put("known_for_department", p.optString("known_for_department")).put("popularity", 10.0)
                    if (kind == "multi") json.put("media_type", "person")
                    // Every person gets a fixed popularity of 10.0, so people are ranked among
                    // titles by that constant, while TMDB gives each person a popularity of their
                    // own.
                    found += 10.0 to json
                }
        }
        if (kind !in listOf("multi", "movie", "tv", "person")) notFound()
        return page(found.sortedByDescending { it.first }, page) { it.second }
    }

    private fun strings(a: JSONArray?) = if (a == null) emptyList() else (0 until a.length()).map { a.getString(it) }

    private fun details(t: JSONObject, lang: String, append: String?, page: Int): JSONObject {
        val (_, _, tagline) = texts(t, lang)
        val json = listItem(t, lang, withType = false)
        json.remove("genre_ids")
        val genreNames = data.getJSONObject("genres").getJSONArray(t.getString("media_type"))
        val genres = JSONArray()
        for (id in ints(t.optJSONArray("genre_ids"))) {
            (0 until genreNames.length()).map { genreNames.getJSONObject(it) }.firstOrNull { it.getInt("id") == id }?.let { genres.put(it) }
        }
        json.put("genres", genres).put("tagline", tagline)
        if (isTv(t)) {
            json.put("number_of_seasons", t.optInt("number_of_seasons"))
            val seasons = JSONArray()
            t.optJSONArray("seasons")?.let { s ->
                for (i in 0 until s.length()) {
                    val season = s.getJSONObject(i)
                    seasons.put(JSONObject().put("season_number", season.getInt("season_number"))
                        .put("episode_count", season.getJSONArray("episodes").length()))
                }
            }
            json.put("seasons", seasons)
        } else {
            json.put("runtime", t.optInt("runtime")).put("imdb_id", t.optString("imdb_id")).put("revenue", t.optLong("revenue"))
        }
        for (name in appended(append)) {
            part(t, name, lang, page, emptyMap())?.let { json.put(name, it) }
        }
        return json
    }

    /**
     * Some appended parts do less than TMDB. external_ids holds only imdb_id. images holds one
     * poster at 500×750 and one backdrop at 1280×720, whatever the real files are, and no logos.
     * credits always has an empty crew.
     */
    private fun part(t: JSONObject, name: String, lang: String, page: Int, q: Map<String, String>): JSONObject? = when (name) {
        "credits" -> JSONObject().put("id", t.getInt("id")).put("cast", JSONArray().also { cast ->
            val entries = t.optJSONArray("cast") ?: JSONArray()
            for (i in 0 until entries.length()) cast.put(JSONObject(entries.getJSONObject(i).toString()).put("order", i))
        }).put("crew", JSONArray())
        "external_ids" -> JSONObject().put("id", t.getInt("id")).put("imdb_id", t.optString("imdb_id").ifBlank { null } ?: JSONObject.NULL)
        "release_dates" -> if (isTv(t)) null else JSONObject().put("results", JSONArray().also { results ->
            val certs = t.optJSONObject("certifications") ?: JSONObject()
            for (country in certs.keys()) {
                // Each country gets a single release of type 3, dated at midnight UTC on the
                // title's release_date. TMDB can list several releases of different types per
                // country.
                results.put(JSONObject().put("iso_3166_1", country).put("release_dates", JSONArray().put(
                    JSONObject().put("certification", certs.getString(country)).put("type", 3)
                        .put("release_date", t.optString("release_date") + "T00:00:00.000Z"))))
            }
        })
        "content_ratings" -> if (!isTv(t)) null else JSONObject().put("results", JSONArray().also { results ->
            val ratings = t.optJSONObject("ratings") ?: JSONObject()
            for (country in ratings.keys()) results.put(JSONObject().put("iso_3166_1", country).put("rating", ratings.getString(country)))
        })
        "translations" -> JSONObject().put("id", t.getInt("id")).put("translations", JSONArray().also { list ->
            val key = if (isTv(t)) "name" else "title"
            list.put(JSONObject().put("iso_639_1", "en").put("data", JSONObject().put(key, englishTitle(t)).put("overview", t.optString("overview"))))
            val trs = t.optJSONObject("translations") ?: JSONObject()
            for (code in trs.keys()) {
                if (code == "en") continue
                val tr = trs.getJSONObject(code)
                list.put(JSONObject().put("iso_639_1", code).put("data", JSONObject().put(key, tr.optString("title")).put("overview", tr.optString("overview"))))
            }
        })
        "videos" -> JSONObject().put("id", t.getInt("id")).put("results", JSONArray().also { results ->
            val allowed = q["include_video_language"]?.split(',')?.map { it.trim() }
            val videos = t.optJSONArray("videos") ?: JSONArray()
            for (i in 0 until videos.length()) {
                val v = videos.getJSONObject(i)
                val vLang = v.optString("iso_639_1").ifBlank { "null" }
                if (allowed == null && vLang != lang && vLang != "null") continue
                if (allowed != null && vLang !in allowed) continue
                results.put(v)
            }
        })
        "images" -> JSONObject().put("id", t.getInt("id"))
            .put("posters", JSONArray().put(JSONObject().put("file_path", t.opt("poster_path")).put("width", 500).put("height", 750)))
            .put("backdrops", JSONArray().put(JSONObject().put("file_path", t.opt("backdrop_path")).put("width", 1280).put("height", 720)))
            .put("logos", JSONArray())
        "recommendations", "similar" -> {
            val ids = ints(t.optJSONArray(name))
            val items = ids.mapNotNull { id -> ofType(t.getString("media_type")).firstOrNull { it.getInt("id") == id } }
            page(items, page) { listItem(it, lang, withType = name == "recommendations") }
        }
        else -> null
    }

    private fun season(t: JSONObject, number: Int?, lang: String): JSONObject {
        val seasons = t.optJSONArray("seasons") ?: notFound()
        val season = (0 until seasons.length()).map { seasons.getJSONObject(it) }.firstOrNull { it.getInt("season_number") == number } ?: notFound()
        val episodes = JSONArray()
        val source = season.getJSONArray("episodes")
        for (i in 0 until source.length()) {
            val e = source.getJSONObject(i)
            episodes.put(JSONObject(e.toString()).put("season_number", number).put("show_id", t.getInt("id"))
                .put("name", if (lang == "en") e.optString("name") else ""))
        }
        return JSONObject().put("season_number", number).put("name", "Season $number").put("episodes", episodes)
    }

    private fun personJson(p: JSONObject, lang: String): JSONObject {
        val json = JSONObject(p.toString())
        if (lang != "en") json.put("biography", p.optJSONObject("biographies")?.optString(lang).orEmpty())
        json.remove("biographies")
        return json
    }

    private fun credits(p: JSONObject, lang: String): JSONObject {
        val cast = JSONArray()
        val id = p.getInt("id")
        for (t in titles) {
            val entries = t.optJSONArray("cast") ?: continue
            for (i in 0 until entries.length()) {
                val entry = entries.getJSONObject(i)
                if (entry.getInt("id") == id) cast.put(listItem(t, lang, withType = true).put("character", entry.optString("character")))
            }
        }
        // Crew is always empty here, while TMDB's combined_credits also lists crew jobs.
        return JSONObject().put("id", id).put("cast", cast).put("crew", JSONArray())
    }

    private fun image(path: String): ByteArray {
        val size = path.removePrefix("/t/p/").substringBefore('/')
        // TMDB serves the stored picture, but here every file is drawn in one colour. The width
        // comes from the size segment, clamped to 1..1280, and the height is 1.5 times the width:
        // w342 gives 342×513, and "original" or any size not starting with w gives 500×750.
        val width = size.removePrefix("w").toIntOrNull()?.coerceIn(1, 1280) ?: 500
        val height = width * 3 / 2
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val rgb = path.substringAfterLast('/').hashCode() and 0xFFFFFF
        for (y in 0 until height) for (x in 0 until width) img.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    companion object {
        const val DATA_FILE = "stubs/tmdb-data.json"

        @JvmStatic
        fun start(): TmdbStandIn {
            val data = JSONObject(File(DATA_FILE).readText())
            return TmdbStandIn(data).also { it.server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start()
            println("TMDB stand-in at ${standIn.baseUrl}")
            println("-Dvalvanix.tmdb.url=${standIn.baseUrl} -Dvalvanix.tmdb.images=${standIn.baseUrl}/t/p")
        }
    }
}
