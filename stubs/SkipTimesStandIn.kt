package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the two skip-time services the player asks (AppUtils): IntroDB (api.introdb.app,
 * by IMDb id) and AniSkip (api.aniskip.com, by MyAnimeList id), on 127.0.0.1, from the data set in
 * stubs/skip-times-data.json (read relative to the project root).
 *
 *   GET /segments?imdb_id=tt..&season=N&episode=N
 *       IntroDB: {"imdb_id","season","episode","intro"|"recap"|"outro": {"start_ms","end_ms"}} of
 *       the episode; 404 when it has none
 *   GET /v2/skip-times/{malId}/{episode}?types=op&types=ed&episodeLength=S
 *       AniSkip: {"found","results":[{"skipType","interval":{"startTime","endTime"},"episodeLength"}],
 *       "statusCode"}: the episode's times of the types asked, for an episode length within 5 s of S
 *       (any length when S is 0); found false and 404 when none is left
 *
 * Start: SkipTimesStandIn.start(); point the app at it with -Dvalvanix.introdb.url=<baseUrl> and
 * -Dvalvanix.aniskip.url=<baseUrl>.
 */
class SkipTimesStandIn private constructor(private val data: JSONObject) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Paths and queries of the requests served, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.createContext("/") { exchange -> serve(exchange) }
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty()
        requests.add("$path?$query")
        val params = query.split("&").filter { "=" in it }
            .map { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val skipTimes = Regex("/v2/skip-times/(\\d+)/(\\d+)").matchEntire(path)
        val (code, body) = when {
            path == "/segments" -> introDb(params.toMap())
            skipTimes != null -> aniSkip(skipTimes.groupValues[1].toInt(), skipTimes.groupValues[2].toInt(), params)
            else -> 404 to JSONObject().put("error", "not found")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun introDb(params: Map<String, String>): Pair<Int, JSONObject> {
        val entries = data.getJSONArray("introdb")
        for (index in 0 until entries.length()) {
            val entry = entries.getJSONObject(index)
            if (entry.getString("imdb_id") == params["imdb_id"] &&
                entry.getInt("season").toString() == params["season"] &&
                entry.getInt("episode").toString() == params["episode"]
            ) {
                return 200 to entry
            }
        }
        return 404 to JSONObject().put("error", "no segments for this episode")
    }

    private fun aniSkip(malId: Int, episode: Int, params: List<Pair<String, String>>): Pair<Int, JSONObject> {
        val types = params.filter { it.first == "types" }.map { it.second }
        val length = params.firstOrNull { it.first == "episodeLength" }?.second?.toDoubleOrNull() ?: 0.0
        val results = JSONArray()
        val entries = data.getJSONArray("aniskip")
        for (index in 0 until entries.length()) {
            val entry = entries.getJSONObject(index)
            if (entry.getInt("mal_id") != malId || entry.getInt("episode") != episode) continue
            val times = entry.getJSONArray("results")
            for (i in 0 until times.length()) {
                val time = times.getJSONObject(i)
                if (time.getString("skipType") in types &&
                    (length == 0.0 || Math.abs(time.getDouble("episodeLength") - length) <= 5.0)
                ) {
                    results.put(time)
                }
            }
        }
        val found = results.length() > 0
        return (if (found) 200 else 404) to JSONObject().put("found", found).put("results", results)
            .put("statusCode", if (found) 200 else 404)
    }

    fun stop() = server.stop(0)

    companion object {
        @JvmStatic
        fun start(): SkipTimesStandIn {
            val data = JSONObject(File("stubs/skip-times-data.json").readText())
            return SkipTimesStandIn(data).also { it.server.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println(start().baseUrl)
        }
    }
}
