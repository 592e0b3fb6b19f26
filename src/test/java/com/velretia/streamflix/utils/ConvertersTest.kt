/*
 * Serves three fixed bodies under /base/ from a local JDK HttpServer. Through Retrofit, with
 * StringConverterFactory ahead of JsoupConverterFactory, it checks four things: HTML decodes in
 * the header's charset, with links resolved against the request URL; text/xml parses as XML; plain
 * text decodes as UTF-8; and an Int return type finds no converter.
 */
package com.velretia.streamflix.utils

import com.norreno.retrofit_jsoup.converter.JsoupConverterFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.jsoup.nodes.Document
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class ConvertersTest {
    interface Api {
        @GET("page") fun page(): Call<Document>
        @GET("feed") fun feed(): Call<Document>
        @GET("text") fun text(): Call<String>
        @GET("text") fun number(): Call<Int>
    }

    private lateinit var server: HttpServer
    private lateinit var api: Api

    private fun serve(path: String, contentType: String, body: ByteArray) =
        server.createContext(path) { ex ->
            ex.responseHeaders.add("Content-Type", contentType)
            // The exact length makes a fixed-length response; in the JDK server, 0 would mean
            // chunked and -1 no body.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }

    @Before
    fun start() {
        // Port 0 lets the OS pick a free port, which server.address reports afterwards.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The é is a single ISO-8859-1 byte, so only decoding in the header's charset gives the
        // Café that the first test expects.
        serve("/base/page", "text/html; charset=ISO-8859-1", "<html><body><a href=\"next\">Caf\u00e9</a></body></html>".toByteArray(Charsets.ISO_8859_1))
        serve("/base/feed", "text/xml", "<rss><item><title>One</title></item></rss>".toByteArray())
        // The header names no charset, so the UTF-8 result in stringAsUtf8 depends on the
        // converter's default.
        serve("/base/text", "text/plain", "h\u00e9llo".toByteArray(Charsets.UTF_8))
        server.start()
        // Retrofit needs a base URL that ends in a slash; relative paths such as page then resolve
        // to /base/page.
        api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/base/")
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(JsoupConverterFactory())
            .build()
            .create(Api::class.java)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun htmlDocumentInHeaderCharsetWithLinksAgainstBaseUrl() {
        val doc = api.page().execute().body()!!
        val link = doc.selectFirst("a")!!
        assertEquals("Caf\u00e9", link.text())
        assertEquals("http://127.0.0.1:${server.address.port}/base/next", link.absUrl("href"))
    }

    @Test
    fun xmlContentTypeParsesAsXml() {
        val doc = api.feed().execute().body()!!
        // the XML parser keeps the tree as written, without html/head/body
        assertEquals("rss", doc.child(0).tagName())
        assertEquals("One", doc.selectFirst("item > title")!!.text())
    }

    @Test
    fun stringAsUtf8() {
        assertEquals("h\u00e9llo", api.text().execute().body())
    }

    @Test
    fun otherTypesAreLeftToOtherFactories() {
        // Retrofit builds the method on its first call. It throws IllegalArgumentException when no
        // factory converts Int, before any request is sent.
        val error = runCatching { api.number() }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
