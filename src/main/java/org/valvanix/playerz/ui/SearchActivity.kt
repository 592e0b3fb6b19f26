/*
 * A search screen where editing the query fills a suggestion list from SearchRepository.suggest
 * and matching recent searches, an empty field shows saved recent searches, and submitting runs
 * searchResults behind a blocking overlay, then saves the query. results and suggestions are
 * shared with their adapters, so each change is followed by notifyDataSetChanged. suggestionJob
 * and searchJob are cancelled before a replacement starts, so only the latest request updates the
 * screen. On TV devices the screen is held in landscape, the lists are padded below the header and
 * focusing the field opens the keyboard.
 */
package org.valvanix.playerz.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import java.util.Locale
import unnamed.ActionBackCallback
import unnamed.ActivityNavigator
import unnamed.ActivityUtils
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.LocaleManager
import unnamed.RecentSearches
import unnamed.ResultsAdapter
import unnamed.SearchPreloader
import unnamed.SearchRepository
import unnamed.SuggestionItem
import unnamed.SuggestionsAdapter
import unnamed.TvFocusHelper
import unnamed.searchResults

class SearchActivity : BaseActivity() {

    private lateinit var input: EditText
    private lateinit var clearBtn: View
    private lateinit var rvResults: RecyclerView
    private lateinit var rvSuggestions: RecyclerView
    /**
     * Left public, like results and resultsAdapter, because searchResults is handed this activity
     * and shows the results, the empty text or the corrected-query note.
     */
    lateinit var emptyText: TextView
    lateinit var correctedNote: TextView
    private lateinit var headerRow: View
    private lateinit var headerText: TextView
    private lateinit var clearHistoryBtn: View
    lateinit var blockingOverlay: View

    /**
     * Makes sure the first window focus is the only one that forces focus and the keyboard.
     */
    private var focusRequested = false

    /**
     * Holds search results of any type, but a click hands the item to startActivity, which casts
     * it to TmdbMovie.
     */
    val results = ArrayList<Any>()
    private val suggestions = ArrayList<SuggestionItem>()

    lateinit var resultsAdapter: ResultsAdapter
    private lateinit var suggestionsAdapter: SuggestionsAdapter

    /**
     * Cancelled before each new search and when the field is emptied, so an older search cannot
     * fill results after a newer one.
     */
    private var searchJob: Job? = null
    private var suggestionJob: Job? = null

    override fun attachBaseContext(base: Context) {
        // The locale configuration is applied before the base context is attached, so resources
        // resolve in the chosen language.
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ActivityUtils.isTvDevice(this)) {
            // Set before super.onCreate so the activity starts in landscape.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        val isTv = ActivityUtils.isTvDevice(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Posted so the window flags are applied once the content view has been attached.
        findViewById<View>(android.R.id.content).post {
            ActivityUtils.applyFlags(window, isTv)
        }

        ActivityNavigator.attach(this)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this) { finish() })

        input = findViewById(R.id.searchInput)
        // An optional "hint" extra replaces the field's layout hint.
        intent.getStringExtra("hint")?.let { input.hint = it }
        clearBtn = findViewById(R.id.searchClear)
        rvResults = findViewById(R.id.results)
        rvSuggestions = findViewById(R.id.suggestions)
        emptyText = findViewById(R.id.emptyText)
        correctedNote = findViewById(R.id.correctedNote)
        headerRow = findViewById(R.id.suggestionsHeader)
        headerText = findViewById(R.id.suggestionsHeaderText)
        clearHistoryBtn = findViewById(R.id.clearHistory)
        blockingOverlay = findViewById(R.id.blockingOverlay)
        val backButton = findViewById<View>(R.id.searchBack)
        if (ActivityUtils.isTvDevice(this)) {
            // On TV the lists are padded to start below the header: its height plus 72dp. A header
            // 100px tall at density 1.5 gives 100 + 108 = 208px.
            findViewById<View?>(R.id.searchHeaderGroup)?.let { header ->
                val headerHeight = (72 * resources.displayMetrics.density).toInt()

                // Runs again whenever the header is laid out, so the padding follows its height.
                header.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    applyListPadding(headerHeight, v)
                }

                // Covers the first layout, before the header has a height.
                header.post {
                    applyListPadding(headerHeight, header)
                }
            }
        }

        resultsAdapter =
                ResultsAdapter(results) { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        // getOrNull ignores a click on a position the list no longer holds after
                        // it was cleared.
                        results.getOrNull(position)?.let { startActivity(it, this) }
                    }
                }
        rvResults.layoutManager = LinearLayoutManager(this)
        rvResults.adapter = resultsAdapter

        suggestionsAdapter =
                SuggestionsAdapter(
                        suggestions,
                        { position ->
                            if (position != RecyclerView.NO_POSITION) {
                                // A tap fills the field and searches at once.
                                val text = suggestions[position].text
                                input.setText(text)
                                input.setSelection(text.length)
                                // setText already fired afterTextChanged, which launched a
                                // suggestion job; runSearch cancels it and hides the suggestion
                                // list.
                                runSearch(text)
                            }
                        },
                        { position ->
                            if (position != RecyclerView.NO_POSITION) {
                                // The second callback only fills the field, leaving the search to
                                // the user.
                                input.setText(suggestions[position].text)
                                input.setSelection(input.text.length)
                            }
                        }
                )
        rvSuggestions.layoutManager = LinearLayoutManager(this)
        rvSuggestions.adapter = suggestionsAdapter

        backButton.setOnClickListener { finish() }
        clearBtn.setOnClickListener { input.text.clear() }
        clearHistoryBtn.setOnClickListener {
            RecentSearches.clear(this)
            // Redrawn with the current text, so the empty hint shows only if the field is empty.
            showRecentSearches(input.text.toString())
        }

        input.requestFocus()
        if (ActivityUtils.isTvDevice(this)) {
            // On TV the field stays focusable from the remote, and a click or gaining focus opens
            // the keyboard.
            input.isFocusable = true
            input.isFocusableInTouchMode = true
            input.setOnClickListener { showKeyboard() }
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) showKeyboard()
            }
            TvFocusHelper.applyFocusLayer(input, 10f)
        }
        // Only the keyboard's search action submits; any other action is left to the default
        // handling.
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runSearch(input.text.toString())
                true
            } else {
                false
            }
        }

        input.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        val query = editable?.toString().orEmpty()
                        clearBtn.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                        correctedNote.visibility = View.GONE
                        correctedNote.text = ""
                        // An emptied field stops both jobs, drops the results and shows recent
                        // searches again.
                        if (query.isEmpty()) {
                            suggestionJob?.cancel()
                            searchJob?.cancel()
                            results.clear()
                            resultsAdapter.notifyDataSetChanged()
                            showRecentSearches(query)
                        } else {
                            suggestionJob?.cancel()
                            // The old suggestions are cleared first, then the new ones replace
                            // them once suggest returns.
                            suggestionJob = lifecycleScope.launch {
                                suggestions.clear()
                                suggestionsAdapter.notifyDataSetChanged()
                                filterSuggestions(query, SearchRepository.suggest(query))
                            }
                        }
                    }
                }
        )

        // Shows recent searches or the empty hint before anything is typed.
        showRecentSearches("")

        lifecycleScope.launch {
            SearchPreloader.preload()
        }
    }

    private fun applyListPadding(headerHeight: Int, header: View) {
        // Lists already at the target top padding are left untouched, so repeated layout callbacks
        // change nothing.
        val top = header.height + headerHeight
        for (list in listOf(rvResults, rvSuggestions)) {
            if (list.paddingTop != top) {
                list.setPadding(list.paddingLeft, top, list.paddingRight, list.paddingBottom)
            }
        }
    }

    /**
     * Hides results and shows saved searches; the query only decides whether the empty hint shows
     * when there are none.
     */
    fun showRecentSearches(query: String) {
        results.clear()
        resultsAdapter.notifyDataSetChanged()
        rvResults.visibility = View.GONE
        correctedNote.visibility = View.GONE

        val recent = RecentSearches.load(this)
        if (recent.isEmpty()) {
            rvSuggestions.visibility = View.GONE
            headerRow.visibility = View.GONE
            emptyText.visibility = if (query.isEmpty()) View.VISIBLE else View.GONE
            emptyText.text = getString(R.string.search_empty_hint)
        } else {
            suggestions.clear()
            suggestions.addAll(recent.map { SuggestionItem(it, isRecent = true) })
            suggestionsAdapter.notifyDataSetChanged()
            rvSuggestions.visibility = View.VISIBLE
            headerRow.visibility = View.VISIBLE
            headerText.text = getString(R.string.search_recent)
            clearHistoryBtn.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
        }
    }

    private fun filterSuggestions(
            query: String,
            list: List<String>
    ) {
        // Remote suggestions go first, then up to 3 recent searches that contain the query without
        // equalling it, case-insensitively. distinctBy keeps the first of each lowercase text, so
        // a remote entry wins over a matching recent one, and at most 10 remain. For "dun" with
        // remote ["Dune", "Dune Part Two"] and recent ["dune part two", "Dunkirk"], the list is
        // Dune, Dune Part Two and a recent Dunkirk.
        val recent = RecentSearches.load(this)
        val recentMatches =
                recent.filter { it.contains(query, ignoreCase = true) && !it.equals(query, ignoreCase = true) }
                        .take(3)

        val combined = (list.map { SuggestionItem(it, isRecent = false) } +
                recentMatches.map { SuggestionItem(it, isRecent = true) })
                .distinctBy { it.text.lowercase(Locale.ROOT) }
                .take(10)

        suggestions.clear()
        suggestions.addAll(combined)
        suggestionsAdapter.notifyDataSetChanged()
        // The typed suggestions show in place of the empty hint or an earlier search's results.
        rvSuggestions.visibility = View.VISIBLE
        rvResults.visibility = View.GONE
        emptyText.visibility = View.GONE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Requests focus and the keyboard only on the first time the window gains focus.
        if (hasFocus && !focusRequested) {
            focusRequested = true
            input.requestFocus()
            showKeyboard()
        }
    }

    fun runSearch(query: String) {
        // Both jobs are cancelled so neither a pending suggestion list nor an earlier search can
        // draw over this one.
        suggestionJob?.cancel()
        searchJob?.cancel()
        rvSuggestions.visibility = View.GONE
        headerRow.visibility = View.GONE
        rvResults.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        correctedNote.visibility = View.GONE
        results.clear()
        resultsAdapter.notifyDataSetChanged()

        blockingOverlay.visibility = View.VISIBLE

        // The overlay is hidden in finally, even on cancellation or failure, but the query is
        // saved only when searchResults returns normally.
        searchJob = lifecycleScope.launch {
            try {
                // Shows the results, the empty text or the corrected-query note.
                searchResults(this@SearchActivity, query)
            } finally {
                blockingOverlay.visibility = View.GONE
            }
            RecentSearches.save(this@SearchActivity, query)
        }
    }

    fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Posted so it runs after the current message, such as a focus change, has been handled.
        input.post {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** The query field, under the name the back handler reads it by. */
    val inputField: EditText
        get() = input

    // android-all marks findViewById @Nullable where the SDK leaves it unannotated; the screen
    // reads its views as non-null.
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    companion object {
        @JvmField val DEFAULT_FLAGS = 0
        @JvmField val clinitMarker = 0

        /** The TV header padding, for a Runnable that holds the screen. */
        @JvmStatic
        fun applyListPadding(headerHeight: Int, header: View, activity: SearchActivity) =
                activity.applyListPadding(headerHeight, header)
    }
}

/** Opens the detail page of a search result (the extras DetailActivity reads: "id" and the media type). */
fun startActivity(item: Any, activity: Activity) {
    // Every item passed in must be a TmdbMovie; any other type makes the cast throw.
    val movie = item as TmdbMovie
    IntentUtils.open(activity, Intent(activity, DetailActivity::class.java)
            .putExtra("id", movie.id)
            .putExtra("media_type", movie.mediaType))
}
