package stubs

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.net.URLDecoder
import org.json.JSONObject

/**
 * Stand-in for the outside places the player's sources come from, made from stubs/sources-data.json
 * (read relative to the project root), on 127.0.0.1 with an OS-chosen port:
 *
 * - the HDFilme site, in the shape HDFilmeProvider reads (point the app at it with
 *   -Dvalvanix.providers.url=<baseUrl>):
 *     /                 home page with its slider (ul.glide__slides li.glide__slide)
 *     /search?q=        grid items (div.grid-item > a.block.relative) whose title holds q
 *     /genre/{id}       grid items of a genre; /person/{id} those of a person
 *     /title/{slug}     a title's page: its players (ul.servers li[data-link]) and, for a TV show,
 *                       its seasons (div#se-accordion div.season a[data-number], in the data's order)
 *     /title/{slug}/{season}/{episode}   an episode's page with its players
 *     /broken/...       pages without that markup
 * - player (embed) pages: /embed/direct/{slug} names its stream (the MP4) in a `file:` setting,
 *   /embed/hls/{slug} the HLS playlist, /embed/dead/{slug} a stream that isn't there;
 *   /embed/script/{slug} makes its stream URL only in a script (a browser would request it; only
 *   a WebView finds it)
 * - an addon host (point the app at it with -Dvalvanix.addon.url=<baseUrl>/addon):
 *   /addon/stream/{movie|series}/{tmdb id}[:{season}:{episode}].json lists a stream per kind in the
 *   title's "addon" (the MP4 under another query)
 * - the scraping backend (point the app at it with -Dvalvanix.scraper.url=<baseUrl>):
 *   /sse/sources?tmdb_id=..[&season=&episode=] streams server-sent events:
 *   a "meta" event, a "source" event per stream of the title's "backend" kinds, then "done"
 * - the "lite" API (point the app at it with -Dvalvanix.lite.url=<baseUrl>): /lite/withsearch names
 *   the lite sources (every key of the titles' "lite"), /externalids?id={tmdb id} a title's outside
 *   ids (none known), /lite/{source}?title=.. the page of the title's streams on that source
 *   (data-json "play" entries: "mp4" the MP4 under another query, "dead" a stream that isn't there)
 * - a server kind "{host}/{kind}" in the data links its player page under that host name (same port)
 * - [failing]: that many of the next site page requests answer 503 (the site being down)
 * - the streams: a [StreamStandIn] (its MP4 and HLS playlist, 300 s: long enough for the player's
 *   resume and cast rules), [media]; and, for the proxy,
 *   /variants/master.m3u8: a master playlist (360p and 720p AVC, a 1080p HEVC variant, an I-frame
 *   playlist, German (default) and English audio) whose 720p media playlist /variants/mid/index.m3u8
 *   has AES-128 segments (/variants/mid/seg0.ts, key /variants/key.bin, [segmentPlain] decrypted)
 *
 * Start: SourcesStandIn.start().
 */
class SourcesStandIn private constructor(data: JSONObject, val media: StreamStandIn) {
    private val titles: List<JSONObject> = data.getJSONArray("titles").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response {
            session.headers["referer"]?.let { referers[session.uri] = it }
            return handle(session.uri, session.parms ?: emptyMap())
        }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.listeningPort}"

    /** Paths asked for, in order, and the Referer each came with. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val referers: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()

    val segmentPlain: ByteArray = ByteArray(376) { (it % 188).toByte() }
    private val key = ByteArray(16) { (it * 7 + 1).toByte() }

    private fun html(body: String) = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8",
        "<!DOCTYPE html><html><head><title>HDFilme</title></head><body>$body</body></html>")

    private fun notFound() = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "not found")

    /** How many of the next site page requests answer 503. */
    val failing = java.util.concurrent.atomic.AtomicInteger(0)

    private fun json(body: Any) = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", body.toString())

    private fun handle(path: String, query: Map<String, String>): NanoHTTPD.Response {
        requests.add(path)
        val parts = path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        return when {
            parts[0] in setOf("", "search", "genre", "person", "title") && failing.getAndUpdate { maxOf(it - 1, 0) } > 0 ->
                NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE, "text/plain", "down")
            path == "/lite/withsearch" -> json(org.json.JSONArray(titles.flatMap { t -> t.optJSONObject("lite")?.keys()?.asSequence()?.toList().orEmpty() }.distinct()))
            parts[0] == "lite" && parts.size == 2 -> lite(parts[1], query["title"])
            path == "/externalids" -> titles.find { it.getString("tmdb_id") == query["id"] }
                ?.let { json(JSONObject().put("imdb_id", "").put("kinopoisk_id", "")) } ?: notFound()
            path.startsWith("/broken") -> html("<div class=\"content\"><p>Nothing here.</p><a href=\"/x\">x</a></div>")
            path == "/" -> html("<ul class=\"glide__slides\">" +
                titles.filter { it.optBoolean("slider") }.joinToString("") { slide(it) } + "</ul>")
            parts[0] == "search" -> grid(titles.filter { it.getString("title").contains(query["q"] ?: "\u0000", ignoreCase = true) })
            parts[0] == "genre" -> grid(titles.filter { has(it, "genres", parts[1]) })
            parts[0] == "person" -> grid(titles.filter { has(it, "people", parts[1]) })
            parts[0] == "title" -> titles.find { it.getString("slug") == parts.getOrNull(1) }?.let { titlePage(it, parts.size > 2) } ?: notFound()
            parts.getOrNull(0) == "embed" -> titles.find { it.getString("slug") == parts.getOrNull(2) }?.let { embed(parts[1]) } ?: notFound()
            parts[0] == "addon" && parts.size == 4 -> addon(parts[3].removeSuffix(".json").substringBefore(':'))
            parts[0] == "variants" -> variants(parts.drop(1).joinToString("/"))
            path == "/sse/sources" -> titles.find { it.getString("tmdb_id") == query["tmdb_id"] }?.let { events(it) } ?: notFound()
            else -> notFound()
        }
    }

    private fun has(title: JSONObject, key: String, value: String): Boolean =
        title.getJSONArray(key).let { a -> (0 until a.length()).any { a.getString(it) == value } }

    private fun slide(t: JSONObject) = "<li class=\"glide__slide\"><a href=\"/title/${t.getString("slug")}\">" +
        "<img src=\"/img/${t.getString("slug")}-wide.jpg\"></a><h2>${t.getString("title")}</h2><p>${t.optString("overview")}</p></li>"

    private fun grid(items: List<JSONObject>) = html("<div class=\"grid\">" + items.joinToString("") { t ->
        "<div class=\"grid-item\"><a class=\"block relative\" href=\"/title/${t.getString("slug")}\">" +
            "<img src=\"/img/${t.getString("slug")}.jpg\"></a><h3>${t.getString("title")}</h3>" +
            "<span class=\"year\">${t.getString("year")}</span></div>"
    } + "</div>")

    private fun titlePage(t: JSONObject, episode: Boolean): NanoHTTPD.Response {
        val slug = t.getString("slug")
        val servers = t.getJSONArray("servers").let { a -> (0 until a.length()).map { a.getString(it) } }
        val list = "<ul class=\"servers\">" + servers.mapIndexed { i, kind ->
            val link = if ('/' in kind) "http://${kind.substringBefore('/')}:${server.listeningPort}/embed/${kind.substringAfter('/')}/$slug"
                else "$baseUrl/embed/$kind/$slug"
            "<li data-link=\"$link\">Player ${i + 1}</li>"
        }.joinToString("") + "</ul>"
        val seasons = t.optJSONObject("seasons")
        val accordion = if (seasons == null || episode) "" else "<div id=\"se-accordion\">" + seasons.keys().asSequence().joinToString("") { s ->
            val numbers = seasons.getJSONArray(s)
            "<div class=\"season\" data-season=\"$s\">" + (0 until numbers.length()).joinToString("") { i ->
                val n = numbers.getInt(i)
                "<a href=\"/title/$slug/$s/$n\" data-number=\"$n\">Episode $n</a>"
            } + "</div>"
        } + "</div>"
        return html("<h1>${t.getString("title")}</h1>$accordion${if (seasons == null || episode) list else ""}")
    }

    private fun embed(kind: String): NanoHTTPD.Response = when (kind) {
        "direct" -> html("<div id=\"player\"></div><script>setup({ file: \"${media.baseUrl}/video.mp4\" });</script>")
        "hls" -> html("<div id=\"player\"></div><script>setup({ file: \"${media.baseUrl}/hls/index.m3u8\" });</script>")
        "dead" -> html("<div id=\"player\"></div><script>setup({ file: \"${media.baseUrl}/missing.mp4\" });</script>")
        "script" -> html("<video id=\"v\"></video><script>var parts = [\"${media.baseUrl}\", \"video\"];" +
            " document.getElementById('v').src = parts.join('/') + '.mp4';</script>")
        else -> notFound()
    }

    private fun variants(name: String): NanoHTTPD.Response = when (name) {
        "master.m3u8" -> NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl",
            "#EXTM3U\n" +
                "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"Deutsch\",LANGUAGE=\"de\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio_de.m3u8\"\n" +
                "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=NO,AUTOSELECT=NO,URI=\"audio_en.m3u8\"\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\",AUDIO=\"a\"\nlow/index.m3u8\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080,CODECS=\"hvc1.1.6.L120.90,mp4a.40.2\",AUDIO=\"a\"\nhevc/index.m3u8\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"a\"\nmid/index.m3u8\n" +
                "#EXT-X-I-FRAME-STREAM-INF:BANDWIDTH=100000,URI=\"iframes.m3u8\"\n")
        "mid/index.m3u8" -> NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl",
            "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                "#EXT-X-KEY:METHOD=AES-128,URI=\"/variants/key.bin\",IV=0x000102030405060708090a0b0c0d0e0f\n" +
                "#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n")
        "key.bin" -> NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/octet-stream", key.inputStream(), 16)
        "mid/seg0.ts" -> {
            val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"),
                javax.crypto.spec.IvParameterSpec(ByteArray(16) { it.toByte() }))
            val bytes = cipher.doFinal(segmentPlain)
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "video/MP2T", bytes.inputStream(), bytes.size.toLong())
        }
        else -> notFound()
    }

    private fun addon(tmdbId: String): NanoHTTPD.Response {
        val title = titles.find { it.getString("tmdb_id") == tmdbId } ?: return notFound()
        val kinds = title.optJSONArray("addon") ?: org.json.JSONArray()
        val streams = org.json.JSONArray()
        for (i in 0 until kinds.length()) {
            streams.put(JSONObject().put("url", "${media.baseUrl}/video.mp4?from=addon&n=$i")
                .put("name", "Addon ${kinds.getString(i).uppercase()}").put("description", title.getString("title")))
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", JSONObject().put("streams", streams).toString())
    }

    private fun lite(source: String, title: String?): NanoHTTPD.Response {
        val kinds = titles.find { it.getString("title").equals(title, ignoreCase = true) }?.optJSONObject("lite")?.optJSONArray(source)
            ?: org.json.JSONArray()
        return html((0 until kinds.length()).joinToString("") { i ->
            val file = if (kinds.getString(i) == "dead") "missing.mp4" else "video.mp4"
            val entry = JSONObject().put("method", "play").put("url", "${media.baseUrl}/$file?from=lite&source=$source&n=$i")
            "<div class=\"videos__item\" data-json='$entry'>${kinds.getString(i)}</div>"
        })
    }

    private fun events(t: JSONObject): NanoHTTPD.Response {
        val kinds = t.getJSONArray("backend").let { a -> (0 until a.length()).map { a.getString(it) } }
        val out = StringBuilder("data: {\"type\":\"meta\",\"subtitles\":[]}\n\n")
        for (kind in kinds) {
            val url = if (kind == "mp4") "${media.baseUrl}/video.mp4" else "${media.baseUrl}/hls/index.m3u8"
            val source = JSONObject().put("url", url).put("label", "Backend ${kind.uppercase()}")
            out.append("data: ").append(JSONObject().put("type", "source").put("source", source)).append("\n\n")
        }
        out.append("data: {\"type\":\"done\",\"total\":${kinds.size}}\n\n")
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/event-stream", out.toString())
    }

    fun stop() {
        server.stop()
        media.stop()
    }

    companion object {
        @JvmStatic
        fun start(): SourcesStandIn {
            val data = JSONObject(File("stubs/sources-data.json").readText())
            return SourcesStandIn(data, StreamStandIn.start(durationSeconds = 300)).also { it.server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        }
    }
}
