/*
 * Holds an int kind and implements several small interfaces, and the companion keeps one preset
 * instance per kind. Of the overrides, only convert reads kind. The companion also builds a
 * title's options bottom sheet, whose buttons pass the movie, context and sheet to click
 * listeners, and matches a package's lone signature against a list of candidates.
 * loadRecommendations ranks unseen titles through the user's favourites and history, and falls
 * back to fetchTrending when both are empty.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.R
import org.valvanix.playerz.api.TmdbMovie
import java.io.IOException

/**
 * kind is fixed at construction. accept, apply and configure behave the same for every instance.
 */
class MovieListingOptions(val kind: Int) : Wj, zl, Ml, rb0, l50, al0 {
    companion object {
        @JvmField
        var sharedInstance: MovieListingOptions? = null

        @JvmField
        var secondaryInstance: MovieListingOptions? = null

        @JvmField
        val KIND_1 = MovieListingOptions(1)

        @JvmField
        val KIND_2 = MovieListingOptions(2)

        @JvmField
        val KIND_3 = MovieListingOptions(3)

        @JvmField
        val KIND_4 = MovieListingOptions(4)

        @JvmField
        val KIND_5 = MovieListingOptions(5)

        @JvmField
        val KIND_6 = MovieListingOptions(6)

        /**
         * This is a separate object with the same kind as KIND_6, so it converts alike but is not
         * the same reference.
         */
        @JvmField
        val KIND_6_ALIAS = MovieListingOptions(6)

        @JvmField
        val KIND_9 = MovieListingOptions(9)

        @JvmField
        val KIND_10 = MovieListingOptions(10)

        /** KIND_10 under the name the category screen's "recommended" load uses. */
        @JvmField
        val recommendations = KIND_10

        @JvmField
        val KIND_11 = MovieListingOptions(11)

        @JvmField
        val KIND_12 = MovieListingOptions(12)

        @JvmField
        val KIND_13 = MovieListingOptions(13)

        @JvmField
        val KIND_14 = MovieListingOptions(14)

        @JvmField
        val KIND_15 = MovieListingOptions(15)

        @JvmField
        val KIND_16 = MovieListingOptions(16)

        @JvmField
        val KIND_17 = MovieListingOptions(17)

        @JvmField
        val KIND_18 = MovieListingOptions(18)

        @JvmField
        val KIND_19 = MovieListingOptions(19)

        @JvmField
        val KIND_20 = MovieListingOptions(20)

        @JvmField
        val KIND_21 = MovieListingOptions(21)

        @JvmField
        val KIND_22 = MovieListingOptions(22)

        @JvmField
        val KIND_23 = MovieListingOptions(23)

        @JvmField
        val KIND_24 = MovieListingOptions(24)

        @JvmField
        val KIND_25 = MovieListingOptions(25)

        @JvmField
        val KIND_26 = MovieListingOptions(26)

        @JvmField
        val KIND_27 = MovieListingOptions(27)

        @JvmField
        val KIND_28 = MovieListingOptions(28)

        @JvmField
        val KIND_29 = MovieListingOptions(29)

        @JvmStatic
        fun showMovieOptions(
            context: Context,
            movie: TmdbMovie,
            canResume: Boolean,
            onResumeRemoved: (() -> Unit)?
        ) {
            val sheet = BottomSheetDialog(context)

            val sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_movie_options, null)
            sheetView.findViewById<TextView>(R.id.movieTitle)!!.text = movie.title

            val btnMyList = sheetView.findViewById<LinearLayout>(R.id.btnMyList)!!
            val iconMyList = sheetView.findViewById<ImageView>(R.id.iconMyList)!!
            val labelMyList = sheetView.findViewById<TextView>(R.id.labelMyList)!!

            // Membership is looked up by id and media type together, so a film and a series that
            // share an id are kept apart.
            if (MyListStore.containsItem(movie.id, context, movie.mediaType)) {
                iconMyList.setImageResource(R.drawable.ic_check)
                labelMyList.text = context.getString(R.string.remove_from_my_list)
            } else {
                iconMyList.setImageResource(R.drawable.ic_plus)
                labelMyList.text = context.getString(R.string.save_to_my_list)
            }

            // The last argument is the only one that differs between the three buttons: 0 for My
            // List, 1 for favourites and 2 for share.
            btnMyList.setOnClickListener(MovieActionClickListener(movie, context, sheet, 0))

            val btnFavourites = sheetView.findViewById<LinearLayout>(R.id.btnFavourites)!!
            val iconFavourites = sheetView.findViewById<ImageView>(R.id.iconFavourites)!!
            val labelFavourites = sheetView.findViewById<TextView>(R.id.labelFavourites)!!

            // Both branches use the same star icon, so only the gold or white tint and the label
            // show whether the title is a favourite.
            if (LegacyCacheStore.containsItem(movie.id, context, movie.mediaType)) {
                iconFavourites.setImageResource(R.drawable.ic_star)
                iconFavourites.imageTintList = ColorStateList.valueOf(Color.parseColor("#FFD700"))
                labelFavourites.text = context.getString(R.string.remove_from_favourites)
            } else {
                iconFavourites.setImageResource(R.drawable.ic_star)
                iconFavourites.imageTintList = ColorStateList.valueOf(Color.WHITE)
                labelFavourites.text = context.getString(R.string.add_to_favourites)
            }

            btnFavourites.setOnClickListener(MovieActionClickListener(movie, context, sheet, 1))
            sheetView.findViewById<LinearLayout>(R.id.btnShare)!!.setOnClickListener(MovieActionClickListener(movie, context, sheet, 2))

            val btnRemove = sheetView.findViewById<LinearLayout>(R.id.btnRemoveContinue)!!
            // The remove button shows only when canResume is true and ContinueWatching has an
            // entry with this exact id and media type. Otherwise it is GONE and takes no space.
            var hasWatchInfo = false

            if (canResume) {
                val entries = ContinueWatching.load(context)
                for (entry in entries) {
                    if (entry.id == movie.id && entry.mediaType == movie.mediaType) {
                        hasWatchInfo = true
                        break
                    }
                }
            }

            if (hasWatchInfo) {
                btnRemove.visibility = View.VISIBLE
                btnRemove.setOnClickListener(MovieClickListener(context, movie, sheet, onResumeRemoved))
            } else {
                btnRemove.visibility = View.GONE
            }

            // On TV devices the bottom padding grows by 5% of screen height, for example 54 px
            // extra on a 1080 px tall display.
            if (TvDragCallback.isTvDevice(context)) {
                val dm = context.resources.displayMetrics
                sheetView.setPadding(
                    sheetView.paddingLeft,
                    sheetView.paddingTop,
                    sheetView.paddingRight,
                    sheetView.paddingBottom + (dm.heightPixels * 0.05f).toInt()
                )
            }

            sheet.setContentView(sheetView)
            // The behaviour is made with the sheet's container when it is first asked for.
            val behavior = sheet.behavior
            // With hiding allowed and skipCollapsed set, the sheet opens fully expanded and goes
            // straight to hidden when dragged down, with no half-open stop.
            behavior.isHideable = true
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            sheet.setOnKeyListener(DismissKeyListener(SystemClock.uptimeMillis()))
            sheet.show()
        }

        /**
         * The 4 bit of flags forces canResume off. For example, flags 5 hides the remove button
         * whatever was passed, while flags 3 keeps the caller's value. No removal callback is
         * passed on.
         */
        @JvmStatic
        fun showMovieOptionsWithDefaults(
            context: Context,
            movie: TmdbMovie,
            canResume: Boolean,
            flags: Int
        ) {
            showMovieOptions(
                context,
                movie,
                if ((flags and 4) != 0) false else canResume,
                null
            )
        }

        /**
         * Returns null unless the package has exactly one signature, and null signatures also give
         * null. The lone signature's bytes are wrapped in qG0 and compared by equals against each
         * candidate in order, and the first equal candidate is returned.
         */
        @JvmStatic
        fun findMatchingSignature(info: PackageInfo, vararg signatures: lF0): lF0? {
            val sigs = info.signatures
            if (sigs != null) {
                if (sigs.size != 1) return null
                val wrapper = qG0(sigs[0].toByteArray())
                for (i in signatures.indices) {
                    if (signatures[i] == wrapper) {
                        return signatures[i]
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isTrustedPackage(info: PackageInfo?): Boolean {
            // useAll chooses between comparing against every entry of XH0.a or only its first. A
            // null info or any other package name leaves it true. For the two Play packages,
            // applicationInfo flags with no bit of 129 set, for example flags 0, make it false.
            var useAll = true

            if (info != null) {
                if ("com.android.vending" == info.packageName || "com.google.android.gms" == info.packageName) {
                    // Play Store and Play services are checked against every known signature only as system apps
                    val appInfo = info.applicationInfo
                    useAll = !(appInfo == null || (appInfo.flags and 129) == 0)
                } else {
                    useAll = true
                }
            }

            if (info != null && info.signatures != null) {
                val match = if (useAll) {
                    findMatchingSignature(info, *XH0.a)
                } else {
                    findMatchingSignature(info, XH0.a[0])
                }
                if (match != null) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Casts both arguments, calls u0 on the request's service with 1 and the service's r0 value,
     * then completes the callback with null.
     */
    override fun accept(client: Any?, completion: Any?) {
        val request: ka = client as LQ0
        val callback = completion as rg0
        val feature: JL = ay0.w
        val service: Gs0 = request.service as uv0
        service.u0(1, service.r0())
        callback.b(null)
    }

    /**
     * The byte array is sized up front from e(). The writer's a is used as the encoder when
     * non-null; otherwise the writer is wrapped in Ct0. Any gap between size and the writer's d
     * throws instead of returning a partly filled array, and an IOException is rethrown unchecked.
     */
    override fun apply(input: Any?): Any {
        val message: Fz0 = input as eu0
        try {
            val size = message.e()
            val buffer = ByteArray(size)
            val writer = Sy0(buffer, size)
            val writerFactory = tB0.c.a(eu0::class.java)
            val encoder = writer.a
            writerFactory.d(message, encoder ?: Ct0(writer))
            if (size - writer.d != 0) {
                throw IllegalStateException("Did not write as much data as expected.")
            }
            return buffer
        } catch (e: IOException) {
            throw RuntimeException(
                "Serializing " + message.javaClass.name + " to a byte array threw an IOException (should never happen).",
                e
            )
        }
    }

    /**
     * Six encoders are each registered for a pair of classes, so both classes of a pair are
     * encoded by the same object.
     */
    override fun configure(encoderConfig: su) {
        encoderConfig.registerEncoder(Ra::class.java, V7.a)
        encoderConfig.registerEncoder(n8::class.java, V7.a)
        encoderConfig.registerEncoder(EL::class.java, Y7.a)
        encoderConfig.registerEncoder(u8::class.java, Y7.a)
        encoderConfig.registerEncoder(Jh::class.java, W7.a)
        encoderConfig.registerEncoder(o8::class.java, W7.a)
        encoderConfig.registerEncoder(D3::class.java, U7.a)
        encoderConfig.registerEncoder(l8::class.java, U7.a)
        encoderConfig.registerEncoder(BL::class.java, X7.a)
        encoderConfig.registerEncoder(t8::class.java, X7.a)
        encoderConfig.registerEncoder(oT::class.java, Z7.a)
        encoderConfig.registerEncoder(w8::class.java, Z7.a)
    }

    /**
     * The result depends on kind. Kind 2 returns the body itself, and 3 closes it and gives null.
     * Kind 11 needs t() to be exactly one character, 12 parses t() with Integer.valueOf, and any
     * other kind returns t() as is. For example, kind 11 with "ab" throws an IOException citing
     * length 2, and kind 12 with "x" throws NumberFormatException.
     */
    override fun convert(value: Any?): Any? {
        val body = value as x60
        return when (kind) {
            2 -> {
                body as Any
            }
            3 -> {
                body.close()
                null
            }
            11 -> {
                val str = body.t()
                if (str.length != 1) {
                    throw IOException("Expected body of length 1 for Character conversion but was ${str.length}")
                }
                str[0] as Any
            }
            12 -> Integer.valueOf(body.t()) as Any
            else -> body.t() as Any
        }
    }

    suspend fun loadRecommendations(context: Context, includeUpcoming: Int, limit: Int): List<TmdbMovie> {
        val historyEntries = HistoryStore.load(context)
        val favoritesList = LegacyCacheStore.loadItems(context)

        // With neither history nor favourites there is nothing to seed from, so the trending list
        // is returned instead.
        if (historyEntries.isEmpty() && favoritesList.isEmpty()) {
            return fetchTrending(limit)
        }

        val weightedEntries = LinkedHashMap<String, WeightedEntry>()

        // A favourite weighs 2.0 minus 0.05 per position, so index 3 gives 1.85. Favourites before
        // index 20 outrank every history entry, and the weight has no floor, so index 41 gives
        // -0.05. A repeated key keeps its first weight.
        for ((index, favorite) in favoritesList.withIndex()) {
            val compositeKey = favorite.id.toString() + "_" + favorite.mediaType
            if (weightedEntries[compositeKey] == null) {
                val weight = 2.0 - index * 0.05
                weightedEntries[compositeKey] = WeightedEntry(favorite.id, favorite.mediaType, weight)
            }
        }

        for ((index, history) in historyEntries.withIndex()) {
            // History weights fall 0.05 per position and stop at 0.3, so index 4 gives 0.8 and
            // index 20 gives 0.3. An entry already present as a favourite is skipped and keeps its
            // favourite weight.
            val score = (1.0 - index * 0.05).coerceAtLeast(0.3)
            val compositeKey = history.id.toString() + "_" + history.mediaType
            if (weightedEntries[compositeKey] == null) {
                weightedEntries[compositeKey] = WeightedEntry(history.id, history.mediaType, score)
            }
        }

        // The LinkedHashMap keeps insertion order and sortedByDescending is stable, so equal
        // weights stay in favourite-then-history order before the first includeUpcoming seeds are
        // taken.
        val topEntries = weightedEntries.values.sortedByDescending { it.weight }.take(includeUpcoming)

        // Titles from history, favourites and My List are all excluded from the results.
        val watchedIds: HashSet<String> = (
            historyEntries.map { "${it.id}_${it.mediaType}" } + favoritesList.map { "${it.id}_${it.mediaType}" } +
                MyListStore.loadItems(context).map { "${it.id}_${it.mediaType}" }
            ).toHashSet()

        val resultsMap = LinkedHashMap<String, MovieScore>()
        val genreScores = HashMap<Int, Double>()

        val movieResults: List<Pair<WeightedEntry, List<TmdbMovie>>> = coroutineScope {
            TmdbContentFetcher.prepareMovies(topEntries)
        }

        for (movieResult in movieResults) {
            val weightedEntry = movieResult.first
            // Only the first 12 movies of each seed count toward genre scores. Each genre of each
            // such movie gains the seed's weight, so a 2.0 seed whose movies carry one genre three
            // times adds 6.0 to it.
            for (movie in movieResult.second.take(12)) {
                for (genreId in movie.genreIds) {
                    val currentScore = genreScores[genreId] ?: 0.0
                    genreScores[genreId] = currentScore + weightedEntry.weight
                }
            }
        }

        // The four highest genre totals form the boost set. Ties follow HashMap iteration order.
        val topGenreIds = genreScores.entries.sortedByDescending { it.value }
            .take(4)
            .map { it.key }.toSet()

        // This pass walks every movie of each seed, not just the first 12. A movie returned by
        // several seeds adds up their weights and raises its count for each repeat, so seeds of
        // 2.0 and 0.8 give a score of 2.8.
        for (movieResult in movieResults) {
            val weightedEntry = movieResult.first
            for (movie in movieResult.second) {
                val compositeKey = movie.id.toString() + "_" + movie.mediaType
                if (compositeKey !in watchedIds) {
                    val existing = resultsMap[compositeKey]
                    if (existing == null) {
                        resultsMap[compositeKey] = MovieScore(movie, weightedEntry.weight)
                    } else {
                        existing.score += weightedEntry.weight
                        existing.count++
                    }
                }
            }
        }

        // Movies sharing a top genre rank first, then by their average score
        return resultsMap.values.asSequence()
            .map { scoredMovie -> scoredMovie to scoredMovie.movie.genreIds.any { genreId -> genreId in topGenreIds } }
            .sortedWith(
                compareByDescending<Pair<MovieScore, Boolean>> { it.second }
                    .thenByDescending { it.first.score / it.first.count }
            )
            .map { it.first.movie }
            .take(limit)
            .toList()
    }

    /**
     * Any Throwable, cancellation included, becomes an empty list, so callers get no trending
     * titles rather than an error.
     */
    suspend fun fetchTrending(limit: Int): List<TmdbMovie> =
        try {
            coroutineScope {
                TmdbContentFetcher.fetchTrendingAll(limit)
            }
        } catch (e: Throwable) {
            emptyList()
        }
}
