package org.valvanix.playerz.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import unnamed.ActionBackCallback
import unnamed.ActivityScrollListener
import unnamed.ClickHandler
import unnamed.ActivityUtils
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.DeferredUiTask
import unnamed.HistoryStore
import unnamed.IntentUtils
import unnamed.LocaleManager
import unnamed.MovieAdapter
import unnamed.TaskDispatcher

/**
 * The watch history: the titles of HistoryStore as a poster grid, newest first unless another
 * order is picked, and a selection of titles to remove. The toolbar's menu, back button, sort and
 * delete dialogs and the store listener are the shared click classes' (TaskDispatcher 6,
 * ClickHandler 5, ActivityClickListener 3, DispatchLambda 5).
 */
class HistoryActivity : BaseActivity() {

    companion object {
        // Read by the shared click and focus classes before they use the screen; no state.
        const val defaultFlags = 0
        const val HISTORY_FLAGS = 0
        const val clinitMarker = 0
        const val DEFAULT_TAB = 0
    }

    /** The titles shown, in the picked order. */
    @JvmField var items: List<TmdbMovie> = emptyList()
    @JvmField var selectionMode = false
    /** Keys ("<id>_<mediaType>") of the titles picked for removal; [selected] is the same set. */
    @JvmField val selectedIds = LinkedHashSet<String>()
    @JvmField val selected: LinkedHashSet<String> = selectedIds
    /** The picked order: 0 as watched (newest first), 1 rating, 2 release year, 3 title A-Z, 4 Z-A. */
    @JvmField var sortOrder = 0
    /** The order the sort dialog shows checked. */
    @JvmField var sortIndex = 0
    /** The grid, under both names its callers use. */
    lateinit var rv: RecyclerView
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MovieAdapter
    private lateinit var toolbar: MaterialToolbar
    private lateinit var emptyText: TextView
    private lateinit var scrollIndicator: ImageView

    override fun attachBaseContext(base: Context) {
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ActivityUtils.isTvDevice(this)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        findViewById<View>(android.R.id.content)!!.post(DeferredUiTask(3, this, ActivityUtils.isTvDevice(this)))
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 6))
        IntentUtils.handleIntent(this)
        toolbar = findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.title = getString(R.string.nav_history)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.inflateMenu(R.menu.history_menu)
        toolbar.setOnMenuItemClickListener(TaskDispatcher(6, this, toolbar))
        // Back leaves selection or the screen
        toolbar.setNavigationOnClickListener(ClickHandler(5, this, toolbar))
        emptyText = findViewById<TextView>(R.id.emptyText)!!
        scrollIndicator = findViewById<ImageView>(R.id.scrollIndicator)!!
        rv = findViewById<RecyclerView>(R.id.historyGrid)!!
        recyclerView = rv
        rv.layoutManager = GridLayoutManager(this, gridSpan(this))
        adapter = MovieAdapter(this)
        rv.adapter = adapter
        rv.addOnScrollListener(ActivityScrollListener(this, 2))
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Titles watched or removed elsewhere meanwhile show on return.
        refresh()
    }

    /** Reloads the history from the store in the picked order and redraws the grid. */
    fun refresh() {
        sortIndex = sortOrder
        val movies = HistoryStore.load(this).map {
            TmdbMovie(it.id, it.title, it.posterPath, it.backdropPath, "", it.year, it.vote, it.type)
        }
        items = sortMovies(movies, sortOrder)
        adapter.movies = items
        adapter.notifyDataSetChanged()
        emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        rv.post { onListScrolled() }
    }

    /** Shows the "more below" marker while the grid can scroll further down. */
    fun onListScrolled() {
        scrollIndicator.visibility = if (rv.canScrollVertically(1)) View.VISIBLE else View.GONE
    }

    /** A tap on a poster: while selecting it marks or unmarks the title, else opens its page. */
    fun onItemClick(movie: TmdbMovie) {
        if (!selectionMode) {
            openDetail(this, movie)
            return
        }
        val key = "${movie.id}_${movie.mediaType}"
        if (!selectedIds.remove(key)) selectedIds.add(key)
        toolbar.title = if (selectedIds.isEmpty()) getString(R.string.select_items_to_remove)
        else getString(R.string.items_selected_fmt, selectedIds.size)
        adapter.notifyDataSetChanged()
    }

    /**
     * The delete confirm's yes (RemoveClickListener 1): removes the selected titles from the
     * history with their saved progress ("wprog_<id>"), then leaves selection.
     */
    fun deleteSelected() {
        val keys = selectedIds.toSet()
        val progress = getSharedPreferences("valvanix_prefs", 0).edit()
        for (key in keys) key.substringBefore('_').toIntOrNull()?.takeIf { it > 0 }?.let { progress.remove("wprog_$it") }
        progress.apply()
        HistoryStore.removeKeys(this, keys)
        selectionMode = false
        selectedIds.clear()
        for ((id, shown) in listOf(R.id.action_select to true, R.id.action_filter to true, R.id.action_select_all to false, R.id.action_delete to false)) {
            toolbar.menu.findItem(id)?.isVisible = shown
        }
        toolbar.title = getString(R.string.nav_history)
        refresh()
    }
}

/** Columns of a poster grid: as many posters about 120 dp wide (larger on TV) as fit, at least 2. */
internal fun gridSpan(context: Context): Int =
    maxOf(2, context.resources.displayMetrics.widthPixels / AppPreferences.posterScaledPx(context, 120f))

/**
 * [movies] in sort order [order]: 0 as given, 1 rating (highest first), 2 release year (newest
 * first), 3 title A-Z, 4 title Z-A.
 */
internal fun sortMovies(movies: List<TmdbMovie>, order: Int): List<TmdbMovie> = when (order) {
    1 -> movies.sortedByDescending { it.voteAverage }
    2 -> movies.sortedByDescending { it.releaseDate }
    3 -> movies.sortedBy { it.title.lowercase() }
    4 -> movies.sortedByDescending { it.title.lowercase() }
    else -> movies
}

/** Opens the detail page of [movie] (the extras DetailActivity reads: "id" and the media type). */
internal fun openDetail(activity: android.app.Activity, movie: TmdbMovie) {
    IntentUtils.open(activity, Intent(activity, DetailActivity::class.java)
        .putExtra("id", movie.id)
        .putExtra("media_type", movie.mediaType))
}
