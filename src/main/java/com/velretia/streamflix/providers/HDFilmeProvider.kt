/*
 * Reads the HDFilme site's HTML pages and turns them into the app's shows, episodes, players and
 * streams. Each call builds its request through `service`, which is created once per base URL.
 * Page paths are relative, so they resolve against whatever `baseUrl` returns at that moment. Grid
 * pages (genre, person, search) share the GRID_ITEM selector. A title's page leads to its servers,
 * and each server to a Video through `getVideo`.
 */
package com.velretia.streamflix.providers

import com.norreno.retrofit_jsoup.converter.JsoupConverterFactory
import com.velretia.streamflix.models.Episode
import com.velretia.streamflix.models.Movie
import com.velretia.streamflix.models.Show
import com.velretia.streamflix.models.TvShow
import com.velretia.streamflix.models.Video
import com.velretia.streamflix.utils.StreamLogger
import com.velretia.streamflix.utils.StringConverterFactory
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The HDFilme site, read from its HTML pages. Grid items (search, genre, person pages) are
 * `a.block.relative` links to a title's page; a title's page with a season accordion
 * (`div#se-accordion`) is a TV show. The site's address is the setting `valvanix.providers.url`.
 */
object HDFilmeProvider : ProviderConfigUrl {
    override val name = "HDFilme"

    val baseUrl: String
        get() = System.getProperty("valvanix.providers.url", "https://hdfilme.example").trimEnd('/') + "/"

    /** The setting is read on every request: the address now used. */
    override suspend fun changeUrl(): String = baseUrl

    interface Service {
        @GET
        suspend fun getPage(@Url url: String): Document

        @GET
        suspend fun getText(@Url url: String): String
    }

    /**
     * Keyed by base URL, so a changed setting gets its own Retrofit service, while services for
     * earlier addresses stay in the map.
     */
    private val services = ConcurrentHashMap<String, Service>()

    /** The site's pages, through Retrofit with the Jsoup (pages) and String (player pages) converters. */
    internal val service: Service
        get() = services.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor(StreamLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build())
                .addConverterFactory(JsoupConverterFactory())
                .addConverterFactory(StringConverterFactory())
                .build()
                .create(Service::class.java)
        }

    private const val GRID_ITEM = "div.grid-item"

    suspend fun getHome(): List<Movie> = homeSliderItems(service.getPage(baseUrl))

    suspend fun getGenre(id: String, page: Int = 1): List<Show> =
        fetchShowsConcurrently(service.getPage("genre/$id?page=$page").select(GRID_ITEM))

    suspend fun getPeople(id: String): List<Show> =
        fetchFilmographyConcurrently(service.getPage("person/$id").select(GRID_ITEM))

    /**
     * Every grid item is parsed in its own coroutine. awaitAll keeps the page's order, and items
     * that give null are dropped. URL-encoding makes a query such as "a b" become "a+b".
     */
    override suspend fun search(query: String): List<Show> = coroutineScope {
        service.getPage("search?q=" + URLEncoder.encode(query, "UTF-8")).select(GRID_ITEM)
            .map { async { searchShow(it) } }
            .awaitAll()
            .filterNotNull()
    }

    /**
     * Only links inside the season block whose data-season matches are taken. A data-number that
     * is not an integer skips that link; for example, data-number="3" with href "/e/3" gives
     * Episode("/e/3", 3, its text).
     */
    override suspend fun getEpisodes(tvShowId: String, season: Int): List<Episode> =
        service.getPage(tvShowId).select("div#se-accordion div.season[data-season=$season] a[data-number]")
            .mapNotNull { link -> link.attr("data-number").toIntOrNull()?.let { Episode(link.attr("href"), it, link.text()) } }
            .sortedWith(EpisodesBySeasonComparator())

    /**
     * Server ids are list positions ("0", "1", …). The src is data-link resolved against the page,
     * or the raw attribute when it cannot be resolved.
     */
    override suspend fun getServers(id: String): List<Video.Server> =
        service.getPage(id).select("ul.servers li[data-link]").mapIndexed { index, item ->
            Video.Server("$index", item.text().trim(), item.absUrl("data-link").ifBlank { item.attr("data-link") })
        }

    /**
     * The stream the player page names in its `file:` setting; a page that makes its stream only
     * when its scripts run gives the page itself, as an "Embed" video.
     */
    override suspend fun getVideo(server: Video.Server): Video {
        // The page is fetched as plain text because the regex below searches the scripts too.
        val page = service.getText(server.src)
        val file = Regex("""file\s*:\s*["']([^"']+)["']""").find(page)?.groupValues?.get(1)
            ?: return Video(server.src, type = "Embed")
        // The query string is cut off before the extension check, so "v.mp4?t=1" is Mp4 and
        // "v.m3u8" is Hls.
        val type = if (file.substringBefore('?').endsWith(".mp4")) "Mp4" else "Hls"
        return Video(file, mapOf("Referer" to server.src), type)
    }

    /**
     * Returns null when there is no link or the h3 title is blank. Otherwise it always returns a
     * Movie.
     */
    internal fun parseGridItem(element: Element): Show? {
        val link = element.selectFirst("a.block.relative[href]") ?: return null
        val title = element.selectFirst("h3")?.text()?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return Movie(link.attr("href").trim(), title, link.selectFirst("img")?.attr("src"),
            released = element.selectFirst("span.year")?.text())
    }

    /**
     * Reuses the movie parse and copies its fields into a TvShow, for grid items known to be
     * series.
     */
    internal fun parseGridItemAsTvShow(element: Element): Show? {
        val movie = parseGridItem(element) as? Movie ?: return null
        return TvShow(movie.id, movie.title, movie.poster, movie.released)
    }

    internal fun parseSliderItem(element: Element): Movie? {
        val link = element.selectFirst("a[href]") ?: return null
        val title = element.selectFirst("h2")?.text()?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return Movie(link.attr("href").trim(), title, banner = element.selectFirst("img")?.attr("src"),
            overview = element.selectFirst("p")?.text())
    }
}
