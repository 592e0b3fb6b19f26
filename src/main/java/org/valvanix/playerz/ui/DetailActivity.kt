package org.valvanix.playerz.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbDetail
import org.valvanix.playerz.api.TmdbMovie
import unnamed.ActionBackCallback
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.CacheEntry
import unnamed.DetailBinding
import unnamed.DialogBuilder
import unnamed.ImageCache
import unnamed.IntentUtils
import unnamed.LegacyCacheStore
import unnamed.LocaleManager
import unnamed.MyListStore
import unnamed.OverrideConfigurationAction
import unnamed.PosterLoadCoroutine
import unnamed.fetchAndShowEpisodes
import unnamed.loadDetailBinding
import unnamed.loadTrailerKey
import unnamed.prefetchResultsJob

/**
 * A title's page: backdrop, title, meta line, overview, cast, seasons and episodes, similar titles,
 * trailer, My List and favourites. Opened with the TMDB id and media type (start, or the extras
 * TMDB_ID and MEDIA_TYPE); DetailBindingLoader fills it.
 */
class DetailActivity : BaseActivity() {

    lateinit var binding: DetailBinding

    /** The loaded details; null until they arrive, and when they could not be loaded. */
    @JvmField var detail: TmdbDetail? = null

    @JvmField var displayTitle: String = ""

    /** The trailer's YouTube key, under the name LoadTrailerKey stores it; null when there is none. */
    @JvmField var posterUrl: String? = null

    /** The season and episode that Play plays and the labels show. */
    @JvmField var season = 1
    @JvmField var episode = 1
    @JvmField var seasonCount = 0
    @JvmField var isLoadingEpisodes = false
    @JvmField var seasonDialogShown = false
    @JvmField var bottomPaddingAdded = false
    @JvmField var shareButton: View? = null
    @JvmField var toolbarFocusViews: List<View?> = emptyList()

    /** Season number to its episodes (number, name); the loaders use it under all three names. */
    @JvmField val seasonEpisodes = HashMap<Int, List<Pair<Int, String>>>()
    @JvmField val episodeCache = seasonEpisodes
    @JvmField val imageCache = seasonEpisodes

    private val configurationListeners = CopyOnWriteArrayList<Consumer<Configuration>>()

    private val tmdbId: Int get() = intent.getIntExtra(TMDB_ID, 0)
    private val mediaType: String get() = intent.getStringExtra(MEDIA_TYPE) ?: "movie"

    override fun attachBaseContext(base: Context) {
        @Suppress("UNCHECKED_CAST")
        val applyOverride = OverrideConfigurationAction(1, this, DetailActivity::class.java, "applyOverrideConfiguration",
            "applyOverrideConfiguration(Landroid/content/res/Configuration;)V", 0, 5) as (Configuration) -> Unit
        LocaleManager.applyConfiguration(base, applyOverride)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 4))
        binding.toolbar.setNavigationOnClickListener { IntentUtils.navigateBack(this) }
        binding.toolbar.inflateMenu(R.menu.menu_detail)
        binding.toolbar.menu.findItem(R.id.action_bar_icons)?.actionView?.let { icons ->
            icons.findViewById<View>(R.id.actionShare)!!.setOnClickListener { share() }
            icons.findViewById<View>(R.id.actionFavourite)!!.setOnClickListener {
                LegacyCacheStore.toggleItem(this, listEntry())
                updateFavouriteIcon()
            }
        }
        displayTitle = intent.getStringExtra("title").orEmpty()
        binding.title.text = displayTitle
        if (mediaType == "tv") {
            // A show reopens at the episode last picked for it.
            val last = AppPreferences.getLastEpisode(this, tmdbId)
            season = last.first as Int
            episode = last.second as Int
        }
        updateMyListButton()
        binding.myListButton.setOnClickListener {
            MyListStore.toggleItem(this, listEntry())
            updateMyListButton()
        }
        binding.trailerButton.setOnClickListener { openTrailer() }
        binding.episodeButton.setOnClickListener { loadEpisodes(tmdbId) }
        // Play records the title in history and opens the player.
        binding.playButton.setOnClickListener(unnamed.ClickHandler2(this, mediaType, displayTitle, 2))
        lifecycleScope.launch { loadDetailBinding(tmdbId, mediaType, this@DetailActivity) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationListeners.forEach { it.accept(newConfig) }
    }

    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>) {
        configurationListeners.add(listener)
    }

    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>) {
        configurationListeners.remove(listener)
    }

    /**
     * Shows the backdrop, or the poster when there is none. A poster the lists already hold shows
     * at once and the backdrop then replaces it without a fade.
     */
    fun loadBackdrop(posterUrl: String?, backdropUrl: String?) {
        val url = backdropUrl ?: posterUrl
        val cached = url?.let { ImageCache.bitmaps[it] }
        if (url == null || cached != null) {
            cached?.let { binding.posterImage.setImageBitmap(it) }
            binding.posterImage.alpha = 1f
            return
        }
        val poster = posterUrl?.let { ImageCache.bitmaps[it] }
        if (poster != null) {
            binding.posterImage.setImageBitmap(poster)
            binding.posterImage.alpha = 1f
        }
        lifecycleScope.launch { PosterLoadCoroutine(this@DetailActivity, url, poster != null)() }
    }

    fun updateEpisodeLabels() {
        binding.seasonLabel.text = getString(R.string.season_fmt, season)
        binding.episodeLabel.text = getString(R.string.episode_fmt, episode)
        binding.playLabel.text = getString(R.string.play_episode_fmt, season, episode)
    }

    /** Shows the current season's episodes to pick from, loading them first when not cached. */
    fun loadEpisodes(tvId: Int) {
        seasonEpisodes[season]?.let {
            showEpisodePicker(tvId, it)
            return
        }
        if (isLoadingEpisodes) return
        isLoadingEpisodes = true
        binding.retryButton.visibility = View.GONE
        lifecycleScope.launch {
            fetchAndShowEpisodes(tvId, season, this@DetailActivity)
            // Nothing came back: the retry button asks again.
            if (season !in seasonEpisodes) binding.retryButton.visibility = View.VISIBLE
        }
    }

    fun showEpisodePicker(tvId: Int, episodes: List<Pair<Int, String>>) {
        isLoadingEpisodes = false
        val labels = episodes.map { (number, name) -> getString(R.string.detail_episode_item_fmt, number, name) }
        DialogBuilder(this).setTitle(getString(R.string.season_fmt, season))
            .setItems(labels.toTypedArray()) { _, which ->
                episode = episodes[which].first
                updateEpisodeLabels()
                AppPreferences.setLastEpisode(this, tvId, season, episode)
            }
            .show()
    }

    suspend fun prefetchResults(tvId: Int, season: Int) = prefetchResultsJob(tvId, season, this)

    /** The similar titles row. */
    suspend fun loadSimilar(movieId: Int, mediaType: String) = unnamed.loadSimilarMovies(movieId, mediaType, this)

    suspend fun loadTrailer(movieId: Int, mediaType: String) = loadTrailerKey(this, movieId, mediaType)

    /** The favourite icon: amber when the title is a favourite, white otherwise. */
    fun updateFavouriteIcon() {
        val icon = binding.toolbar.menu.findItem(R.id.action_bar_icons)?.actionView
            ?.findViewById<ImageView>(R.id.actionFavourite) ?: return
        val favourite = LegacyCacheStore.containsItem(tmdbId, this, mediaType)
        icon.imageTintList = ColorStateList.valueOf(getColor(if (favourite) R.color.state_amber else R.color.focus_white))
    }

    /** On TV the toolbar's icons take focus only while this is set. */
    fun setFocusableItems(focusable: Boolean) {
        toolbarFocusViews.forEach { it?.isFocusable = focusable }
    }

    private fun updateMyListButton() {
        binding.myListButton.setText(
            if (MyListStore.containsItem(tmdbId, this, mediaType)) R.string.detail_in_my_list else R.string.detail_my_list
        )
    }

    /** The title as My List and the favourites store it, from the details or else the extras. */
    private fun listEntry(): CacheEntry {
        val movie = detail?.movie
        return CacheEntry(
            vote = movie?.voteAverage ?: 0.0,
            id = tmdbId,
            addedAt = System.currentTimeMillis(),
            type = mediaType,
            title = movie?.title ?: displayTitle,
            posterPath = movie?.posterPath ?: intent.getStringExtra("poster"),
            backdropPath = movie?.backdropPath ?: intent.getStringExtra("backdrop"),
            year = movie?.year.orEmpty(),
        )
    }

    private fun openTrailer() {
        val key = posterUrl ?: return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$key")))
        } catch (e: Throwable) {
            Toast.makeText(this, R.string.detail_trailer_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun share() {
        val text = "$displayTitle https://www.themoviedb.org/$mediaType/$tmdbId"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.detail_share)))
    }

    companion object {
        const val TMDB_ID = "id"
        const val MEDIA_TYPE = "media_type"
        const val EXTRA_TMDB_ID = TMDB_ID
        const val EXTRA_MEDIA_TYPE = MEDIA_TYPE

        /** Read by the shared listeners before they use the screen; they carry no value. */
        const val defaultFlags = 0
        const val clinitMarker = 0
        const val CLASS_MARKER = 0

        /** Opens the page of [movie]: its id and media type, and the title and images to show meanwhile. */
        @JvmStatic
        fun start(activity: Activity, movie: TmdbMovie) {
            val intent = Intent(activity, DetailActivity::class.java)
                .putExtra(TMDB_ID, movie.id)
                .putExtra(MEDIA_TYPE, movie.mediaType)
                .putExtra("title", movie.title)
                .putExtra("poster", movie.posterPath)
                .putExtra("backdrop", movie.backdropPath)
            IntentUtils.start(activity, intent)
        }

        /** A TMDB date ("1963-12-18") in the device's medium date form; unchanged when it doesn't parse. */
        @JvmStatic
        fun formatDate(date: String): String =
            runCatching { DateFormat.getDateInstance(DateFormat.MEDIUM).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!) }
                .getOrDefault(date)
    }
}
