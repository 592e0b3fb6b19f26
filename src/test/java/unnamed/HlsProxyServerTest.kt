package unnamed

import java.net.URLDecoder
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local HLS proxy (HlsProxyUtils.startProxy / HlsProxyServer) against the sources stand-in. */
@RunWith(RobolectricTestRunner::class)
class HlsProxyServerTest {
    private val site = TestSources.site
    private val http = OkHttpClient()

    @After
    fun stop() = HlsProxyUtils.stopProxy()

    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute()

    private fun upstream(proxied: String) = URLDecoder.decode(proxied.substringAfter("url=").substringBefore('&'), "UTF-8")

    @Test
    fun masterPlaylistIsFilteredSortedAndProxiedWithTheSourceHeaders() {
        val local = HlsProxyUtils.startProxy(RuntimeEnvironment.getApplication(), "${site.baseUrl}/variants/master.m3u8",
            mapOf("Referer" to "https://player.example/"))!!
        assertTrue(local.endsWith("/stream.m3u8"))
        val lines = get(local).body!!.string().lines().filter { it.isNotBlank() }
        // the HEVC variant and the I-frame playlist are gone; 720p comes before 360p
        val variants = lines.filter { !it.startsWith("#") }
        assertEquals(listOf("${site.baseUrl}/variants/mid/index.m3u8", "${site.baseUrl}/variants/low/index.m3u8"), variants.map(::upstream))
        assertTrue(variants.all { it.startsWith("/seg?url=") })
        assertTrue(lines.none { "hvc1" in it || "I-FRAME" in it })
        // English audio becomes the default rendition, its URI proxied too
        val english = lines.single { "NAME=\"English\"" in it }
        assertTrue("DEFAULT=YES" in english && "URI=\"/seg?url=" in english)
        assertTrue("DEFAULT=NO" in lines.single { "NAME=\"Deutsch\"" in it })

        // the 720p playlist (a root-relative key URI, on the site's own port): the proxy holds the AES-128 key and decrypts the segments itself
        val base = local.substringBefore("/stream.m3u8")
        val media = get(base + variants[0]).body!!.string()
        assertTrue("#EXT-X-KEY" !in media)
        val segment = media.lines().single { it.startsWith("/seg?") }
        assertTrue("&dec=1&iv=000102030405060708090a0b0c0d0e0f&k=" in segment)
        assertArrayEquals(site.segmentPlain, get(base + segment).body!!.bytes())
        assertEquals("https://player.example/", site.referers["/variants/mid/seg0.ts"])
        assertEquals("https://player.example/", site.referers["/variants/key.bin"])
    }

    @Test
    fun aSourceThatFailsGivesAnErrorResponse() {
        val local = HlsProxyUtils.startProxy(RuntimeEnvironment.getApplication(), "${site.media.baseUrl}/missing.mp4", emptyMap())!!
        assertTrue(local.endsWith("/stream.mp4"))
        val response = get(local)
        assertEquals(500, response.code)
        assertEquals("Upstream 404", response.body!!.string())
    }
}
