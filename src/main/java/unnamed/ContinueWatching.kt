package unnamed

import android.content.Context
import org.valvanix.playerz.api.TmdbMovie

/**
 * The titles to continue: those in the watch history (newest first) with saved progress
 * ("wprog_<id>" in "valvanix_prefs", kept while a title is part watched).
 */
object ContinueWatching {
    @JvmStatic
    fun load(context: Context): List<TmdbMovie> {
        val prefs = context.applicationContext.getSharedPreferences("valvanix_prefs", 0)
        return HistoryStore.load(context)
            .filter { prefs.getFloat("wprog_${it.id}", 0f) > 0f }
            .map { TmdbMovie(it.id, it.title, it.posterPath, it.backdropPath, "", it.year, it.vote, it.type) }
    }
}
