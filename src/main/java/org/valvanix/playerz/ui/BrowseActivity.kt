package org.valvanix.playerz.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import unnamed.ActionBackCallback
import unnamed.AppConfig
import unnamed.AppPreferences
import unnamed.AppUtils
import unnamed.BrowseDialogClickListener
import unnamed.ClickDialogListener
import unnamed.LocaleHelper
import unnamed.LocaleManager
import unnamed.OverrideConfigurationAction
import unnamed.BrowseActionTask
import unnamed.BaseActivity
import unnamed.BrowseActivityAction
import unnamed.BrowseBinding
import unnamed.BrowseClickListener
import unnamed.BrowseFocusListener
import unnamed.BrowseLoader
import unnamed.BrowseWindowListener
import unnamed.ClickHandler
import unnamed.ContinueWatching
import unnamed.DelayedRefreshCoroutine
import unnamed.DeferredUiTask
import unnamed.FirstLaunchDialogCoroutine
import unnamed.HeroAdapter
import unnamed.HomeCardCallback
import unnamed.HistoryStore
import unnamed.HomeRowAdapter
import unnamed.HtmlTranslator
import unnamed.ImageCache
import unnamed.IntentUtils
import unnamed.MovieListFetcher
import unnamed.MyListStore
import unnamed.NavItemHandler
import unnamed.RemoteConfigCache
import unnamed.RowData
import unnamed.RowLoader
import unnamed.TaskRunnable
import unnamed.TvDragCallback
import unnamed.initBrowse
import unnamed.loadBitmap
import unnamed.loadBrowse

/**
 * Home: the featured title (hero) over rows of titles for the chosen section (home, movies, tv),
 * each row loading its list from TMDB as it is shown.
 */
class BrowseActivity : BaseActivity() {

    lateinit var binding: BrowseBinding

    /** The rows of the current section, shown by [rowAdapter] below the hero. */
    @JvmField val rows = ArrayList<RowData>()
    lateinit var rowAdapter: HomeRowAdapter
    @JvmField var heroAdapter: HeroAdapter? = null
    val heroView: HeroAdapter? get() = heroAdapter

    /** A row that stands for "more is loading" at the end of the list, when one is shown. */
    @JvmField var loadingItem: RowData? = null

    /** The section shown: "home", "movies" or "tv". */
    @JvmField var currentMode = "home"

    /**
     * The TMDB page the hero and rows start from. Pull to refresh draws a new one, so a refresh
     * shows other titles; the loaders read it under their own names.
     */
    @JvmField var currentPage = 1
    val page: Int get() = currentPage
    val pages: Int get() = currentPage
    val itemLimit: Int get() = currentPage
    val basePage: Int get() = currentPage

    /** Pages still to draw for pull to refresh (1 to 10, shuffled, each once per round). */
    @JvmField val pageQueue = ArrayDeque<Int>()

    /** Rows with fewer new titles than this are topped up with titles other rows show. */
    @JvmField val minItemCount = 8

    /** The streaming source (provider) whose cached results pull to refresh drops; null for none. */
    @JvmField var currentSourceId: String? = null
    @JvmField var isRefreshing = false

    /** The featured title of each section ("home", "movies", "tv"), null when none loaded. */
    @JvmField val cache = HashMap<String, TmdbMovie?>()
    val savedByKey: HashMap<String, TmdbMovie?> get() = cache
    @JvmField var heroMovie: TmdbMovie? = null
    var featured: TmdbMovie?
        get() = heroMovie
        set(value) { heroMovie = value }

    /** Image URLs already loaded into ImageCache (BrowseActivity.runSearch). */
    @JvmField val loadedKeys = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    /** Whether the shown section's rows are built; pull to refresh clears it while it rebuilds them. */
    @JvmField var loaded = false

    /** The rows each section was built with, so switching back to a section keeps its rows. */
    @JvmField val sectionCache = HashMap<String, List<RowData>>()

    /** Further per-section state that pull to refresh drops with the rows. */
    @JvmField val backdropUrls = ArrayList<String>()
    @JvmField val heroCache = HashMap<String, TmdbMovie>()
    @JvmField val categoryCache = HashMap<String, List<TmdbMovie>>()
    @JvmField val pageCache = HashMap<String, Int>()
    @JvmField val rowCache = HashMap<String, RowData>()
    @JvmField val artCache = HashMap<String, String>()

    /** System bar insets last applied to the toolbar and the bottom bars. */
    @JvmField var topInset = -1
    @JvmField var bottomInset = -1

    /** TV focus: the hero's Play button takes the first focus, retried up to 12 times. */
    @JvmField var focusRetries = 0
    @JvmField var focusSettled = false
    @JvmField var pendingFocusView: View? = null
    @JvmField var suppressHeroFocus = false
    @JvmField var savedFocusIndex = -1
    @JvmField var delayElapsed = false

    /**
     * Rebinds the rows 250 ms after the last change of My List or History (BrowseActionTask 0
     * posts BrowseActivityAction 6, which restarts this delay).
     */
    @JvmField val pendingUpdateAction = BrowseActivityAction(this, 1)
    @Suppress("UNCHECKED_CAST")
    private val myListListener = BrowseActionTask(this, 0) as () -> Unit
    @Suppress("UNCHECKED_CAST")
    private val historyListener = BrowseActionTask(this, 3) as () -> Unit

    /** The layout generation (a setting that changes the card layout) the rows were built with. */
    private var renderedGeneration = 0

    /** Home is shown in the app's language (OverrideConfigurationAction 3). */
    override fun attachBaseContext(base: Context) {
        @Suppress("UNCHECKED_CAST")
        val applyOverride = OverrideConfigurationAction(1, this, BrowseActivity::class.java, "applyOverrideConfiguration",
            "applyOverrideConfiguration(Landroid/content/res/Configuration;)V", 0, 3) as (Configuration) -> Unit
        LocaleManager.applyConfiguration(base, applyOverride)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        val firstLaunch = !appLaunched
        appLaunched = true
        binding = BrowseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 3))
        binding.drawerPanel.setNavigationItemSelectedListener(NavItemHandler(this))
        binding.searchBar.setOnClickListener(BrowseClickListener(this, 0))
        binding.actionButton.setOnClickListener(BrowseClickListener(this, 1))
        for ((action, ids) in listOf(3 to listOf(R.id.railAccount), 4 to listOf(R.id.navHome, R.id.railHome),
                5 to listOf(R.id.navMovies, R.id.railMovies), 6 to listOf(R.id.navTv, R.id.railTv),
                7 to listOf(R.id.navMyList, R.id.railMyList), 8 to listOf(R.id.navSettings))) {
            for (id in ids) findViewById<View>(id)!!.setOnClickListener(BrowseClickListener(this, action))
        }
        // The menu icon opens the drawer
        binding.toolbar.setNavigationOnClickListener(ClickHandler(0, binding.drawerPanel, this))
        val l = BrowseWindowListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, l)
        binding.swipeRefresh.setOnRefreshListener(l)
        val hero = HeroAdapter(this)
        heroAdapter = hero
        rowAdapter = HomeRowAdapter(rows, HomeCardCallback(this))
        binding.rowsRecycler.layoutManager = BrowseToolbarLayoutManager(this)
        binding.rowsRecycler.adapter = ConcatAdapter(hero, rowAdapter)
        val tv = TvDragCallback.isTvDevice(this)
        if (tv) {
            binding.bottomNav.visibility = View.GONE
            binding.navRail.visibility = View.VISIBLE
            pendingFocusView = binding.anchorView
            binding.anchorView.requestFocus()
            binding.root.post(BrowseActivityAction(this, 5))
            binding.rowsRecycler.post(BrowseActivityAction(this, 2))
        } else {
            binding.anchorView.visibility = View.GONE
        }
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener(BrowseFocusListener(this))
        binding.toolbar.post(BrowseActivityAction(this, 0))
        selectSection("home")
        loadHome(true)
        lifecycleScope.launch { BrowseLoader(this@BrowseActivity).load(this) }
        binding.root.post(BrowseActivityAction(this, 8))
        renderedGeneration = BrowseActionTask(this, 5).invoke() as Int
        MyListStore.listeners.add(myListListener)
        HistoryStore.listeners.add(historyListener)
        if (firstLaunch) showLanguageHint()
    }

    override fun onResume() {
        super.onResume()
        if (AppPreferences.recreateIfLayoutChanged(this, renderedGeneration)) return
        rowAdapter.launchJob(lifecycleScope)
        // What was watched meanwhile (its saved progress) shows in Home's own rows
        if (loaded) applyPendingUpdate()
        if (savedFocusIndex >= 0) binding.rootLayout.post(BrowseActivityAction(this, 3))
    }

    /** On TV, the row that has the focus gets it back on return (BrowseActivityAction 3). */
    override fun onPause() {
        super.onPause()
        if (!TvDragCallback.isTvDevice(this)) return
        suppressHeroFocus = true
        val row = currentFocus?.let { binding.rowsRecycler.findContainingItemView(it) }
        savedFocusIndex = row?.let { binding.rowsRecycler.getChildAdapterPosition(it) } ?: -1
    }

    override fun onDestroy() {
        MyListStore.listeners.remove(myListListener)
        HistoryStore.listeners.remove(historyListener)
        super.onDestroy()
    }

    /** The menu key (TV remotes) opens the drawer. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            BrowseActionTask(this, 1).invoke()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        isRunning = true
    }

    override fun onStop() {
        isRunning = false
        super.onStop()
    }

    /** Marks the tab of [mode] as the chosen one, in the bottom bar and the TV rail. */
    fun selectSection(mode: String) {
        val tabs = mapOf(
            "home" to listOf(R.id.navHome, R.id.railHome),
            "movies" to listOf(R.id.navMovies, R.id.railMovies),
            "tv" to listOf(R.id.navTv, R.id.railTv),
        )
        for ((key, ids) in tabs) for (id in ids) {
            val tab = findViewById<TextView>(id)!!
            tab.isSelected = key == mode
            tab.setTextColor(getColor(if (key == mode) R.color.valvanix_red else R.color.text_primary))
        }
    }

    /** Shows the rows and the featured title of [mode], building the rows on first use. */
    fun loadSection(mode: String) {
        when (mode) {
            "movies" -> loadMovies(true, autoSelect = true)
            "tv" -> loadTv(true, autoSelect = true)
            else -> loadHome(true)
        }
        heroAdapter?.bind(cache[mode])
        binding.rowsRecycler.scrollToPosition(0)
    }

    fun loadHome(useCache: Boolean) = showRows("home", useCache) {
        lifecycleScope.launch { addRecommendations() }
        ownRows() + listOf(
            row(R.string.row_trending, "trending"),
            row(R.string.row_popular_movies, "movies"),
            row(R.string.row_popular_tv, "tv"),
            row(R.string.row_now_playing, "now_playing"),
            row(R.string.row_trending_tv, "trending_tv"),
            row(R.string.row_action, "genre", 28),
        )
    }

    fun loadMovies(useCache: Boolean, autoSelect: Boolean) {
        if (autoSelect) selectSection("movies")
        showRows("movies", useCache) {
            listOf(
                row(R.string.row_popular_movies, "movies"),
                row(R.string.row_now_playing, "now_playing"),
                row(R.string.row_box_office, "box_office"),
                row(R.string.row_action, "genre", 28),
                row(R.string.row_comedy, "genre", 35),
                row(R.string.row_drama, "genre", 18),
            )
        }
    }

    fun loadTv(useCache: Boolean, autoSelect: Boolean) {
        if (autoSelect) selectSection("tv")
        showRows("tv", useCache) {
            listOf(
                row(R.string.row_popular_tv, "tv"),
                row(R.string.row_trending_tv, "trending_tv"),
                row(R.string.row_on_the_air, "on_the_air"),
                row(R.string.row_drama, "tv_genre", 18),
                row(R.string.row_animation, "tv_genre", 16),
            )
        }
    }

    /** Every row of one build shares [seenKeys], so a title shows in one row of the section. */
    private var seenKeys = HashSet<String>()

    private fun row(title: Int, key: String, genreId: Int = 0): RowData {
        val fetcher = MovieListFetcher(this, key, genreId, seenKeys)
        return RowData(getString(title), key, genreId, RowLoader { page -> fetcher.fetch(page) })
    }

    /** Home's rows of the user's own titles, each only when it has titles: Continue watching and My List. */
    private fun ownRows(): List<RowData> = listOfNotNull(
        filledRow(R.string.row_continue, "continue", ContinueWatching.load(this)),
        filledRow(R.string.row_my_list, "mylist", MyListStore.loadItems(this).map {
            TmdbMovie(it.id, it.title, it.posterPath, it.backdropPath, "", it.year, it.vote, it.type)
        }),
    )

    /** A row of [titles] at hand, so it loads nothing; none for no titles. */
    private fun filledRow(title: Int, key: String, titles: List<TmdbMovie>): RowData? =
        if (titles.isEmpty()) null else RowData(getString(title), key, 0, null).apply {
            items.clear()
            items.addAll(titles)
            started = true
        }

    /** Home's Recommendations (DelayedRefreshCoroutine) join its rows at the end once loaded, when there are any. */
    private suspend fun addRecommendations() {
        @Suppress("UNCHECKED_CAST")
        val titles = DelayedRefreshCoroutine(this).invoke() as List<TmdbMovie>
        val home = sectionCache["home"] ?: return
        if (home.any { it.key == "recommended" }) return
        val row = filledRow(R.string.row_recommended, "recommended", titles) ?: return
        sectionCache["home"] = home + row
        if (currentMode == "home") {
            rows.add(row)
            rowAdapter.notifyItemInserted(rows.size - 1)
        }
    }

    private fun showRows(mode: String, useCache: Boolean, build: () -> List<RowData>) {
        currentMode = mode
        val cached = sectionCache[mode]
        // A section built before comes back from its cache once the switch is laid out (TaskRunnable 3).
        if (useCache && cached != null) {
            binding.rowsRecycler.post(TaskRunnable(this, mode, ArrayList(cached), 3))
            return
        }
        seenKeys = HashSet()
        val sectionRows = build().also { sectionCache[mode] = it }
        rows.clear()
        rows.addAll(sectionRows)
        rowAdapter.notifyDataSetChanged()
        loaded = true
    }

    /** Reloads the shown section from scratch: new rows and a new featured title. */
    fun reloadContent() {
        sectionCache.remove(currentMode)
        loadSection(currentMode)
        lifecycleScope.launch { BrowseLoader(this@BrowseActivity).load(this) }
    }

    /** Rebinds the visible rows and the hero, e.g. after a dialog closed over them. */
    fun refreshLayout() {
        heroAdapter?.notifyItemChanged(0)
        rowAdapter.notifyDataSetChanged()
    }

    /** Rebinds the rows after My List or History changed, with Home's own rows built anew. */
    fun applyPendingUpdate() {
        sectionCache["home"]?.let { home ->
            val rebuilt = ownRows() + home.filter { it.key != "continue" && it.key != "mylist" }
            sectionCache["home"] = rebuilt
            if (currentMode == "home") {
                rows.clear()
                rows.addAll(rebuilt)
            }
        }
        rowAdapter.notifyDataSetChanged()
    }

    /** Focuses [view]; true when it took the focus. */
    fun tryFocus(view: View, direction: Int): Boolean {
        if (!view.isShown) return false
        return if (direction < 0) view.requestFocus() else view.requestFocus(direction)
    }

    /** The app's settings, where its language is chosen. */
    fun openLanguageSettings() {
        IntentUtils.start(this, Intent().setClassName(this, "org.valvanix.playerz.ui.SettingsActivity"))
    }

    /**
     * The language hint, on the app's first Home until answered: when the app is shown in another
     * language than the device's and the app has the device's, it offers to switch to it
     * (ClickDialogListener 0), to open the language settings, or to keep the language.
     */
    fun showLanguageHint() {
        if (getSharedPreferences("valvanix_prefs", 0).getBoolean("lang_hint_settled", false)) return
        val tag = AppUtils.deviceLanguageSuggestion(this) ?: return
        val locale = LocaleHelper.localeForTag(tag)
        val name = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(getString(R.string.lang_hint_title, name))
            .setMessage(getString(R.string.lang_hint_message, name))
            .setPositiveButton(R.string.lang_hint_switch, ClickDialogListener(0, this, tag))
            .setNeutralButton(R.string.lang_hint_settings, BrowseDialogClickListener(this, 0))
            .setNegativeButton(R.string.lang_hint_keep, BrowseDialogClickListener(this, 1))
            .show()
    }

    /** Waits for the image loads of [jobs] (hero backdrops preloading). */
    suspend fun awaitImageJobs(jobs: List<Job>) = jobs.joinAll()

    companion object {
        /** Set once Home has been created in this process. */
        @JvmField var appLaunched = false

        /** True while Home is started (visible). */
        @JvmField var isRunning = false
        @JvmField var staticFlag = false

        /** [text], translated to the app language when [translate] is set. */
        @JvmStatic
        suspend fun resolveText(activity: BrowseActivity, translate: Boolean, text: String): String =
            if (translate) HtmlTranslator.translateInBackground(activity, text) else text

        /** The announcement's message as HTML: plain line breaks become <br>. */
        @JvmStatic
        fun formatMessage(activity: BrowseActivity, message: String): String =
            if (message.contains('<')) message else message.replace("\n", "<br>")

        /** Shows the rows of [category] (a section) again, built afresh. */
        @JvmStatic
        suspend fun rowAdapter(category: String, activity: BrowseActivity) {
            activity.sectionCache.remove(category)
            activity.loadSection(category)
        }

        /** Loads the image at [query] (a URL) into ImageCache, once. */
        @JvmStatic
        suspend fun runSearch(query: String, activity: BrowseActivity) {
            if (ImageCache.contains(query)) {
                activity.loadedKeys[query] = true
                return
            }
            val bitmap = withContext(ImageCache.dispatcher) { loadBitmap(query) } ?: return
            ImageCache.put(query, bitmap)
            activity.loadedKeys[query] = true
        }

        @JvmStatic
        suspend fun awaitAll(activity: BrowseActivity, jobs: List<Job>) = activity.awaitImageJobs(jobs)

        /**
         * What Home does once it is shown: the server check (its answer is DeferredUiTask 1), the
         * rating refresh of My List and History, and the repair of history entries.
         */
        @JvmStatic
        fun runDeferredTask(activity: BrowseActivity) {
            RemoteConfigCache.launchFetch(activity) { ok -> activity.runOnUiThread(DeferredUiTask(1, activity, ok as Boolean)) }
            activity.lifecycleScope.launch { runCatching { activity.initBrowse() } }
            activity.lifecycleScope.launch { loadBrowse(activity) }
        }

        /** The backend answered: the config's announcement (welcome) is shown on the first launch. */
        @JvmStatic
        fun onServerAvailable(activity: BrowseActivity) {
            val config: AppConfig = RemoteConfigCache.getConfig(activity)
            if (!config.welcomeEnabled) return
            val prefs = activity.getSharedPreferences("valvanix_prefs", 0)
            if (prefs.getBoolean("welcome_shown", false)) return
            prefs.edit().putBoolean("welcome_shown", true).apply()
            activity.lifecycleScope.launch { FirstLaunchDialogCoroutine(config, activity).run() }
        }
    }
}
