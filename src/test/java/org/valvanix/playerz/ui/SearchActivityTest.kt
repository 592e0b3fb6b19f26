package org.valvanix.playerz.ui

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.ListsTestSupport.layOut
import org.valvanix.playerz.ui.ListsTestSupport.waitFor
import unnamed.RecentSearches

/** The search screen, opened as Home's search button opens it, on the TMDB stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun standIns() = ListsTestSupport.useStandIns(app)

    /**
     * A plain explicit intent, run through create, start and resume by setup().
     */
    private fun open(): SearchActivity =
        Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()

    /** The search screen as Home's search bar opens it, Home opened by the gate. */
    private fun fromHome(): SearchActivity {
        BrowseActivityTest.useStandIns()
        val home = BrowseActivityTest.openHomeThroughGate()
        home.findViewById<View>(R.id.searchBar)!!.performClick()
        // nextStartedActivity pops the intent Home recorded when the search bar was clicked.
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun SearchActivity.input() = findViewById<EditText>(R.id.searchInput)!!

    /**
     * Laid out before its children are read, since a RecyclerView creates no child views until it
     * is measured and laid out.
     */
    private fun SearchActivity.list(id: Int) = layOut(findViewById<RecyclerView>(id)!!)

    /**
     * Reads attached children only, in display order, so rows outside the laid-out area would not
     * be listed.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    private fun SearchActivity.search(query: String) {
        input().setText(query)
        // The IME search action, not the text change, starts a search; text changes only drive
        // suggestions.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The overlay hides again when a search ends, found or not, so its GONE state marks the
        // results as final.
        waitFor("the search") { findViewById<View>(R.id.blockingOverlay)!!.visibility == View.GONE }
    }

    @Test
    fun typingSuggestsTitlesAndRecentQueriesWhichClearHistoryForgets() {
        // Saved oldest first, so "Alien" is the newest and leads the list.
        RecentSearches.save(app, "Interstellar making of")
        RecentSearches.save(app, "Alien")
        val a = open()
        // The empty field lists the recent searches, newest first.
        assertEquals(listOf("Alien", "Interstellar making of"), a.list(R.id.suggestions).texts(R.id.suggestionText))
        assertEquals("Recent searches", a.findViewById<TextView>(R.id.suggestionsHeaderText)!!.text.toString())

        // Matching ignores case: "inter" matches the TMDB title "Interstellar" and the saved
        // "Interstellar making of", while "Alien" drops out, leaving two rows.
        a.input().setText("inter")
        waitFor("suggestions") { a.list(R.id.suggestions).texts(R.id.suggestionText).size == 2 }
        // The TMDB title first, then the recent query that contains the text.
        assertEquals(listOf("Interstellar", "Interstellar making of"), a.list(R.id.suggestions).texts(R.id.suggestionText))

        // The field is emptied first so the history list is on screen when Clear history is
        // pressed. Afterwards the header hides and the empty text prompts for a title.
        a.input().setText("")
        a.findViewById<View>(R.id.clearHistory)!!.performClick()
        assertEquals(emptyList<String>(), RecentSearches.load(app))
        assertEquals(View.GONE, a.findViewById<View>(R.id.suggestionsHeader)!!.visibility)
        assertEquals("Type a title to search", a.emptyText.text.toString())
    }

    @Test
    fun typedSuggestionsShowWithoutHistoryAndAfterASearch() {
        // Opened through Home with no saved history, so only the TMDB title can appear among the
        // suggestions.
        val a = fromHome()
        fun suggested() = a.findViewById<View>(R.id.suggestions)!!.visibility == View.VISIBLE &&
            a.list(R.id.suggestions).texts(R.id.suggestionText) == listOf("Spirited Away")
        a.input().setText("spiri")
        waitFor("suggestions") { suggested() }
        assertEquals(View.GONE, a.emptyText.visibility)

        // After a search the results list takes the screen. Typing again must bring suggestions
        // back and hide the results.
        a.search("matrix")
        a.input().setText("spiri")
        waitFor("suggestions after the search") { suggested() }
        assertEquals(View.GONE, a.findViewById<View>(R.id.results)!!.visibility)
    }

    @Test
    fun aQueryWhoseTitleLooksUpItselfEndsAndTheNextSearchRuns() {
        val a = fromHome()
        // Breaking Bad is TV-MA, so its search finds nothing and looks "breaking" up as Breaking Bad.
        a.search("breaking")
        assertEquals(listOf("Breaking Bad"), a.list(R.id.results).texts(R.id.title))
        // The second search must still run and replace the first one's results after that search
        // looked itself up.
        a.search("stranger")
        assertEquals(listOf("Stranger Things"), a.list(R.id.results).texts(R.id.title))
    }

    @Test
    fun searchListsTheTitlesAndOpensOne() {
        val a = open()
        // "matrix" finds results directly, so no corrected note shows, and the query is saved as
        // typed.
        a.search("matrix")
        assertEquals(listOf("The Matrix"), a.list(R.id.results).texts(R.id.title))
        assertEquals(View.GONE, a.correctedNote.visibility)
        assertEquals(listOf("matrix"), RecentSearches.load(app))

        a.list(R.id.results).getChildAt(0).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component!!.className)
        assertEquals(603, started.getIntExtra("id", 0))
        assertEquals("movie", started.getStringExtra("media_type"))
    }

    @Test
    fun aMistypedTitleIsSearchedAsTheTitleItLooksLike() {
        val a = open()
        // The screen's warm-up loads the TMDB lists that the lookup matches against.
        waitFor("the warm-up") { unnamed.SearchSuggestionProvider.entries().any { it.title == "Interstellar" } }
        // One letter short of "Interstellar", so the lookup swaps in that title and the note names
        // it.
        a.search("Interstelar")
        assertEquals("Interstellar", (a.results.first() as TmdbMovie).title)
        assertEquals(View.VISIBLE, a.correctedNote.visibility)
        assertEquals("Showing results for \"Interstellar\"", a.correctedNote.text.toString())
    }

    @Test
    fun aSearchWithoutResultsSaysSoAndAnEmptyFieldClearsTheList() {
        val a = open()
        // Nothing matches this query, so the empty text shows with the query quoted.
        a.search("qqqzzz")
        assertTrue(a.results.isEmpty())
        assertEquals(View.VISIBLE, a.emptyText.visibility)
        assertEquals("No results for \"qqqzzz\"", a.emptyText.text.toString())

        a.search("matrix")
        // Emptying the field clears the results once the main looper is idled, with no network
        // wait.
        a.input().setText("")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(a.results.isEmpty())
        assertEquals(View.GONE, a.findViewById<View>(R.id.results)!!.visibility)
        // Both queries were saved, and the emptied field lists them.
        assertEquals(listOf("matrix", "qqqzzz"), a.list(R.id.suggestions).texts(R.id.suggestionText))

        // A search the emptied field cuts short leaves nothing behind.
        a.input().setText("inception")
        a.input().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        a.input().setText("")
        // The overlay still goes away after the cut-short search. Waiting for it means the
        // cancelled work is done before checking that it left no results, no empty text and no
        // saved query.
        waitFor("the overlay to go") { a.findViewById<View>(R.id.blockingOverlay)!!.visibility == View.GONE }
        assertTrue(a.results.isEmpty())
        assertEquals(View.GONE, a.emptyText.visibility)
        assertEquals(listOf("matrix", "qqqzzz"), RecentSearches.load(app))
    }
}
