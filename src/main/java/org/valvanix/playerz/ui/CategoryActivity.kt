package org.valvanix.playerz.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import unnamed.ActionLambda
import unnamed.ActivityScrollListener
import unnamed.ClickHandler
import unnamed.ActivityUtils
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.DeferredUiTask
import unnamed.IntentUtils
import unnamed.ItemCallback
import unnamed.LayoutGenerationSupplier
import unnamed.LocaleManager
import unnamed.MovieGridAdapter
import unnamed.RecyclerAdapter
import unnamed.TaskDispatcher
import unnamed.categoryLoadCoroutine

/**
 * All titles of one Home row ("see all"): a poster grid that starts with the row's titles
 * ([pendingItems]) and loads the next pages of its kind as the user scrolls. Extras: kind, title,
 * genre_id (genre, network or company id) and start_page (the remote page after the row's).
 * Selection and removal serve the continue-watching grid. The toolbar's menu, back button, sort
 * and delete dialogs, the search box and the TV focus set-up are the shared click classes'
 * (TaskDispatcher 0, ClickHandler 2, ActivityClickListener 0, ClickDialogListener 1, ActionLambda 1,
 * DeferredUiTask 2).
 */
class CategoryActivity : BaseActivity() {

    companion object {
        /** The row's titles, handed over by the Home row's "see all" before it opens this screen. */
        @JvmField var pendingItems: List<TmdbMovie>? = null

        // Read by the shared click and focus classes before they use the screen; no state.
        @JvmField val CATEGORIES: List<TmdbMovie> = emptyList()
        @JvmField val defaultItems: List<TmdbMovie> = CATEGORIES
        @JvmField val categories: List<TmdbMovie> = CATEGORIES
        @JvmField val staticItems: List<TmdbMovie> = CATEGORIES
        @JvmField val items: List<TmdbMovie> = CATEGORIES

        /** Grey tiles shown until the first page arrives; their id is -1. */
        private const val PLACEHOLDERS = 12
    }

    /** The kind of list (the "kind" extra): movies, tv, genre, continue, recommended... */
    @JvmField var category = ""
    @JvmField var genreId = 0
    /** The remote page that grid page 1 loads ("start_page"). */
    @JvmField var firstPage = 1
    /** The grid page loaded last (1 for the first). */
    @JvmField var page = 1
    @JvmField var loading = false
    val isLoading: Boolean get() = loading
    /** 0 while pages load; 1 after a load failed, and later pages then report the failure. */
    @JvmField var resultCode = 0

    /** Every title loaded, in load order (what the order picks sort). */
    @JvmField val allMovies = ArrayList<TmdbMovie>()
    @JvmField val primaryListeners: ArrayList<TmdbMovie> = allMovies
    /** The titles the grid shows. */
    @JvmField val gridItems = ArrayList<TmdbMovie>()
    @JvmField val movies: ArrayList<TmdbMovie> = gridItems
    @JvmField val secondaryListeners: ArrayList<TmdbMovie> = gridItems
    val items: ArrayList<TmdbMovie> get() = gridItems

    @JvmField var selectionMode = false
    /** Keys ("<id>_<mediaType>") of the titles picked for removal; [selectedIds] is the same set. */
    @JvmField val selectedKeys = LinkedHashSet<String>()
    @JvmField val selectedIds: MutableSet<String> = selectedKeys
    /** The picked order: 0 as loaded, 1 rating, 2 release year, 3 title A-Z, 4 Z-A. */
    @JvmField var sortOrder = 0
    /** The order the sort dialog shows checked. */
    @JvmField var sortIndex = 0

    lateinit var rv: RecyclerView
    lateinit var recyclerView: RecyclerView
    lateinit var gridAdapter: MovieGridAdapter
    lateinit var adapter: RecyclerAdapter
    lateinit var scrollIndicator: ImageView
    private lateinit var toolbar: MaterialToolbar
    private lateinit var emptyText: TextView
    private var categoryTitle = ""
    /** The layout generation ("layout_generation") the grid was built for. */
    private val layoutGeneration = lazy(LayoutGenerationSupplier(this, 1))

    override fun attachBaseContext(base: Context) {
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ActivityUtils.isTvDevice(this)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        findViewById<View>(android.R.id.content)!!.post(DeferredUiTask(2, this, ActivityUtils.isTvDevice(this)))
        IntentUtils.handleIntent(this)
        category = intent.getStringExtra("kind") ?: ""
        categoryTitle = intent.getStringExtra("title") ?: ""
        genreId = intent.getIntExtra("genre_id", 0)
        firstPage = intent.getIntExtra("start_page", 1)

        toolbar = findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.title = categoryTitle
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.inflateMenu(R.menu.category_menu)
        toolbar.setOnMenuItemClickListener(TaskDispatcher(0, this, toolbar))
        // Back leaves selection or the screen
        toolbar.setNavigationOnClickListener(ClickHandler(2, this, toolbar))
        val searchHint = getString(R.string.catalog_search_hint_fmt, categoryTitle)
        findViewById<TextView>(R.id.searchHint)!!.text = searchHint
        // The search box opens Search with the same hint (ActionLambda 1)
        val openSearch = ActionLambda(this, searchHint)
        findViewById<View>(R.id.searchContainer)!!.setOnClickListener { openSearch.invoke(it) }
        emptyText = findViewById<TextView>(R.id.emptyText)!!
        scrollIndicator = findViewById<ImageView>(R.id.scrollIndicator)!!

        val handed = pendingItems.orEmpty().filter { it.id != -1 }
        allMovies.addAll(handed)
        gridItems.addAll(handed)
        if (gridItems.isEmpty()) {
            repeat(PLACEHOLDERS) { gridItems.add(TmdbMovie(-1, "", null, null, "", "", 0.0, "")) }
        }
        gridAdapter = MovieGridAdapter(
            gridItems,
            ItemCallback { movie -> if ((movie as TmdbMovie).id != -1) openDetail(this, movie) },
            LayoutGenerationSupplier(this, 0),
            ItemCallback { movie -> selectedKeys.contains(keyOf(movie as TmdbMovie)) },
            ItemCallback { movie -> takeTapWhileSelecting(movie as TmdbMovie) },
            category == "continue",
            ItemCallback { movie -> dropFromGrid(movie as TmdbMovie) },
        )
        adapter = gridAdapter
        rv = findViewById<RecyclerView>(R.id.categoryGrid)!!
        recyclerView = rv
        rv.layoutManager = GridLayoutManager(this, gridSpan(this))
        rv.adapter = gridAdapter
        rv.addOnScrollListener(ActivityScrollListener(this, 0))
        loadPage(gridAdapter)
    }

    override fun onResume() {
        super.onResume()
        // A poster size changed in Settings rebuilds the grid.
        AppPreferences.recreateIfLayoutChanged(this, layoutGeneration.value as Int)
    }

    /** Loads grid page [page] into [listener] unless a load runs already. */
    fun loadPage(listener: MovieGridAdapter) {
        if (loading) return
        loading = true
        lifecycleScope.launch {
            try {
                categoryLoadCoroutine(this@CategoryActivity, listener)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                resultCode = 1
                loading = false
                showLoadError()
                return@launch
            }
            if (gridItems.isEmpty() && resultCode == 0) {
                emptyText.setText(R.string.catalog_empty)
                emptyText.visibility = View.VISIBLE
            }
            rv.post { onGridScrolled() }
        }
    }

    /** Says the page could not be loaded. */
    fun showLoadError() {
        if (gridItems.all { it.id == -1 }) {
            gridItems.clear()
            gridAdapter.notifyDataSetChanged()
            emptyText.setText(R.string.catalog_load_error)
            emptyText.visibility = View.VISIBLE
        } else {
            Toast.makeText(this, R.string.catalog_load_error, Toast.LENGTH_SHORT).show()
        }
    }

    /** Shows the "more below" marker while the grid can scroll further down. */
    fun onGridScrolled() {
        scrollIndicator.visibility = if (rv.canScrollVertically(1)) View.VISIBLE else View.GONE
    }

    /** Shows the loaded titles in the picked order ([sortOrder]). */
    fun reload() {
        sortIndex = sortOrder
        if (allMovies.isEmpty()) return
        val sorted = sortMovies(allMovies, sortOrder)
        gridItems.clear()
        gridItems.addAll(sorted)
        gridAdapter.notifyDataSetChanged()
    }

    /** The toolbar title while selecting: the count, or the prompt when nothing is picked. */
    fun titleText(): String =
        if (selectedKeys.isEmpty()) getString(R.string.select_items_to_remove)
        else getString(R.string.items_selected_fmt, selectedKeys.size)

    /** Leaves selection: the normal menu and title, no marks. */
    fun exitSelection(toolbar: MaterialToolbar) {
        selectionMode = false
        selectedKeys.clear()
        for ((id, shown) in listOf(R.id.action_select to true, R.id.action_filter to true, R.id.action_select_all to false, R.id.action_delete to false)) {
            toolbar.menu.findItem(id)?.isVisible = shown
        }
        toolbar.title = categoryTitle
        gridAdapter.notifyDataSetChanged()
    }

    /** After the selected titles were removed from the lists: leaves selection and redraws. */
    fun updateToolbar(toolbar: MaterialToolbar) {
        exitSelection(toolbar)
        emptyText.setText(R.string.catalog_empty)
        emptyText.visibility = if (gridItems.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Delete with nothing picked: says so, and nothing is removed. */
    fun showNothingSelected(toolbar: MaterialToolbar) {
        Snackbar.make(toolbar, R.string.nothing_selected, Snackbar.LENGTH_SHORT).show()
    }

    private fun keyOf(movie: TmdbMovie) = "${movie.id}_${movie.mediaType}"

    /** A tap while selecting marks or unmarks the title and is not a normal tap. */
    private fun takeTapWhileSelecting(movie: TmdbMovie): Boolean {
        if (!selectionMode || movie.id == -1) return movie.id == -1
        val key = keyOf(movie)
        if (!selectedKeys.remove(key)) selectedKeys.add(key)
        toolbar.title = titleText()
        gridAdapter.notifyDataSetChanged()
        return true
    }

    /** A title removed from continue watching through its options sheet leaves the grid. */
    private fun dropFromGrid(movie: TmdbMovie) {
        allMovies.removeAll { keyOf(it) == keyOf(movie) }
        gridItems.removeAll { keyOf(it) == keyOf(movie) }
        gridAdapter.notifyDataSetChanged()
    }
}
