/*
 * Runs three backdrop-filtered fetches at the same time on the IO dispatcher, then fills the
 * activity's cache with one random pick each under "home", "movies" and "tv". The "home" pick
 * becomes the hero movie, and the hero row is rebound when that movie changes. A snackbar reports
 * a failed load when no hero could be chosen. Last, one job is started for each distinct image URL
 * taken from the cached movies, and the loader waits for all of them.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity

class BrowseLoader(private val activity: BrowseActivity) {
    suspend fun load(scope: CoroutineScope) {
        // All three async blocks start before the first await, so the fetches overlap. The awaits
        // below only fix the order in which results are read.
        val homeDeferred = scope.async(Dispatchers.IO) { HomeBackdropFilter()() }
        val moviesDeferred = scope.async(Dispatchers.IO) { MovieBackdropFilter()() }
        val tvDeferred = scope.async(Dispatchers.IO) { BackdropMovieFilter2()() }
        val list = homeDeferred.await()
        val list2 = moviesDeferred.await()
        val list3 = tvDeferred.await()
        finish(list, list2, list3, scope)
    }

    private suspend fun finish(
        list: List<TmdbMovie?>,
        list2: List<TmdbMovie?>,
        list3: List<TmdbMovie?>,
        browseCoroutineScope: CoroutineScope
    ) {
        val browseActivity = this.activity
        val browseBinding = browseActivity.binding
        browseBinding.loadingView.visibility = View.GONE

        // When the home list is empty, "home" falls back to a random pick from the movies list. It
        // ends up null only when both lists are empty.
        browseActivity.cache["home"] =
            list.randomOrNull()
                ?: list2.randomOrNull()
        browseActivity.cache["movies"] =
            list2.randomOrNull()
        browseActivity.cache["tv"] =
            list3.randomOrNull()

        val movie = browseActivity.cache["home"] as TmdbMovie?
        browseActivity.heroMovie = movie

        if (movie != null) {
            val heroCurrentAdapter = browseActivity.heroAdapter
            // No rebind happens when there is no hero adapter or the chosen movie already has the
            // adapter's hero id, so an unchanged hero is not redrawn.
            if (heroCurrentAdapter != null && movie.id != heroCurrentAdapter.heroId) {
                heroCurrentAdapter.heroMovie = movie
                heroCurrentAdapter.heroId = movie.id

                val recyclerView: RecyclerView? = heroCurrentAdapter.recycler
                if (recyclerView != null) {
                    // Position 0 is the hero row. If that row is not laid out, there is no holder,
                    // and only notifyItemChanged below runs.
                    val heroViewHolder = recyclerView.findViewHolderForAdapterPosition(0)
                    if (heroViewHolder != null) {
                        val view: View? = heroViewHolder.itemView
                        if (view != null) {
                            val heroBackdrop =
                                view.findViewById<ImageView?>(R.id.heroBackdrop)
                            // Clears the tag stored under the heroBackdrop id on the visible hero
                            // image before row 0 is rebound.
                            heroBackdrop?.setTag(R.id.heroBackdrop, null)
                        }
                    }
                }
                heroCurrentAdapter.notifyItemChanged(0)
            }
        }

        // The hero is null here only when both the home and movies lists came back empty.
        if (browseActivity.heroMovie == null) {
            val connectivityManager = browseActivity.getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            // Internet counts as available only when an active network exists and its capabilities
            // report NET_CAPABILITY_INTERNET. A missing network or null capabilities gives false.
            val hasInternet = if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } else {
                false
            }
            val message = if (!hasInternet) "No internet connection. Please connect and pull to refresh." else "Could not load content. Pull down to refresh."
            val binding = browseActivity.binding
            Snackbar.make(binding.root, message, 0).show()
        }

        val urlCandidates = ArrayList<String>()
        // Walks every non-null value in the cache, including entries not set by this method.
        for (movie in browseActivity.cache.values.filterNotNull()) {
            // Prefers the hero backdrop URL and falls back to the poster URL. A movie with neither
            // adds nothing.
            val url = movie.backdropHeroUrl ?: movie.posterUrl
            if (url != null) {
                urlCandidates.add(url)
            }
        }

        // Removes duplicates, for example when "home" fell back to the same movie as "movies", so
        // that URL gets a single job.
        val distinctUrlsToLoad = urlCandidates.distinct()
        val jobs = ArrayList<Job>(distinctUrlsToLoad.size)
        for (url in distinctUrlsToLoad) {
            jobs.add(
                if (!browseActivity.loadedKeys.containsKey(url)) {
                    browseCoroutineScope.launch { BrowseSearchLoader(null, url, browseActivity)() }
                } else {
                    browseActivity.lifecycleScope.launch { BrowseRefresh()() }
                }
            )
        }

        BrowseActivity.awaitAll(browseActivity, jobs)
    }

}
