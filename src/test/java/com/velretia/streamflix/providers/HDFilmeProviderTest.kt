/*
 * Runs HDFilmeProvider's suspend calls under runBlocking against TestSources.site. It checks
 * titles, ids, order and whether each item is a movie or a show for home, genre, person, search
 * and episodes. It also checks that calls give empty results when the provider URL points at pages
 * without the expected markup.
 */
package com.velretia.streamflix.providers

import com.velretia.streamflix.models.Movie
import com.velretia.streamflix.models.TvShow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.TestSources

/** HDFilmeProvider against the site stand-in (stubs/SourcesStandIn.kt). */
@RunWith(RobolectricTestRunner::class)
class HDFilmeProviderTest {
    private val site = TestSources.site

    /**
     * Labels each item as tv: or movie: plus its title, so a TvShow titled Dark gives tv:Dark. Any
     * item that is not a TvShow counts as a movie, and it must be a Show or the cast throws
     * ClassCastException.
     */
    private fun kinds(shows: List<Any>) = shows.map { (if (it is TvShow) "tv:" else "movie:") + (it as com.velretia.streamflix.models.Show).title }

    @Test
    fun homeSliderGivesItsMovies() {
        val home = runBlocking { HDFilmeProvider.getHome() }
        assertEquals(listOf("Inception", "Interstellar", "Breaking Bad"), home.map { it.title })
        assertEquals("/title/inception-2010", home[0].id)
        assertEquals("A thief who steals secrets through dreams.", home[0].overview)
    }

    @Test
    fun genreListTellsMoviesFromTvShowsByTheirPages() {
        val shows = runBlocking { HDFilmeProvider.getGenre("science-fiction") }
        // List equality checks order as well as content, so the fourth item must be the TvShow
        // that the cast below relies on.
        assertEquals(listOf("movie:Inception", "movie:Interstellar", "movie:The Matrix", "tv:Dark"), kinds(shows))
        assertEquals("2017", (shows[3] as TvShow).released)
    }

    @Test
    fun personFilmography() {
        val shows = runBlocking { HDFilmeProvider.getPeople("christopher-nolan") }
        assertEquals(listOf("movie:Inception", "movie:Interstellar"), kinds(shows))
    }

    @Test
    fun searchFindsMoviesAndTvShows() {
        assertEquals(listOf("tv:Dark"), kinds(runBlocking { HDFilmeProvider.search("dark") }))
        assertEquals(listOf("movie:Inception", "movie:Interstellar", "tv:Breaking Bad"), kinds(runBlocking { HDFilmeProvider.search("in") }))
    }

    @Test
    fun episodesComeSortedByNumber() {
        val episodes = runBlocking { HDFilmeProvider.getEpisodes("/title/dark-2017", 1) }
        assertEquals(listOf(1, 2, 3), episodes.map { it.number })
        // The first episode's id is the show id followed by /1/1.
        assertEquals("/title/dark-2017/1/1", episodes[0].id)
    }

    @Test
    fun pagesWithoutTheMarkupGiveNothing() {
        // Points the provider URL property at the site's /broken path, so every call below reads
        // pages without the markup.
        System.setProperty("valvanix.providers.url", site.baseUrl + "/broken")
        try {
            runBlocking {
                assertTrue(HDFilmeProvider.getHome().isEmpty())
                assertTrue(HDFilmeProvider.search("dark").isEmpty())
                assertTrue(HDFilmeProvider.getEpisodes("title/dark-2017", 1).isEmpty())
                assertTrue(HDFilmeProvider.getServers("title/dark-2017").isEmpty())
            }
        } finally {
            // Restored in finally, so later tests get the normal base URL even when an assertion
            // fails.
            System.setProperty("valvanix.providers.url", site.baseUrl)
        }
    }
}
