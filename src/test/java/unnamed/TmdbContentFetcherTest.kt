package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TmdbStandIn

@RunWith(RobolectricTestRunner::class)
class TmdbContentFetcherTest {
    companion object {
        private lateinit var standIn: TmdbStandIn

        @BeforeClass @JvmStatic
        fun startStandIn() {
            standIn = TmdbStandIn.start()
            // These properties are set before any fetch in the class runs.
            System.setProperty("valvanix.tmdb.url", standIn.baseUrl)
            System.setProperty("valvanix.tmdb.images", standIn.baseUrl + "/t/p")
        }

        @AfterClass @JvmStatic
        fun stopStandIn() = standIn.stop()
    }

    @Test
    fun titleListComesBackPageByPage() = runBlocking {
        val first = TmdbContentFetcher.fetchMovies(1)
        assertEquals(listOf("Interstellar", "Inception", "The Matrix", "Fight Club", "WALL·E"), first.map { it.title })
        assertEquals(standIn.baseUrl + "/t/p/w500/m157336.jpg", first[0].posterUrl)
        // Page 2 holds only a 2010 title with 9 votes, which isAllowed drops.
        assertTrue(TmdbContentFetcher.fetchMovies(2).isEmpty())
        // Dark is on the same network, but its original language (de) is outside en|nl.
        assertEquals(listOf("Stranger Things"), TmdbContentFetcher.fetchTvByNetwork(213, 1).map { it.title })
    }

    @Test
    fun detailsComeBackWithCastAndCertification() = runBlocking {
        val movie = TmdbContentFetcher.fetchDetails(550, "movie")!!
        assertEquals("Fight Club", movie.movie.title)
        assertEquals(139, movie.runtime)
        assertEquals(listOf("Drama", "Thriller"), movie.genres)
        assertEquals("R", movie.certification)
        assertEquals("tt0137523", movie.imdbId)
        assertEquals("Brad Pitt", movie.cast.first().name)

        val show = TmdbContentFetcher.fetchDetails(66732, "tv")!!
        assertEquals(2, show.seasons)
        assertEquals("TV-14", show.certification)
        // Each episode is a pair of its number and its title.
        val episodes = TmdbContentFetcher.fetchSeasonEpisodes(66732, 2)
        assertEquals(1 to "Chapter One: MADMAX", episodes[0])
        // The second episode's text is its title followed by " · " and more text.
        assertTrue(episodes[1].second.startsWith("Chapter Two: Trick or Treat, Freak · "))

        // A cast name in Korean script is replaced by the person's Latin alias.
        assertEquals("Song Kang-ho", TmdbContentFetcher.fetchDetails(496243, "movie")!!.cast.first().name)
    }

    @Test
    fun httpErrorGivesNull() = runBlocking {
        assertNull(TmdbContentFetcher.fetchDetails(424242, "movie"))
        assertNull(TmdbContentFetcher.requestTmdb("/no/such/path"))
    }

    @Test
    fun emptyResultGivesEmptyList() = runBlocking {
        // A genre with no titles gives an empty list, not null.
        assertTrue(TmdbContentFetcher.fetchByGenre(10402, 1).isEmpty())
        assertTrue(TmdbContentFetcher.searchMovies(5, "no such title anywhere").isEmpty())
    }
}
