package unnamed

import android.content.Context
import android.view.View
import org.valvanix.playerz.api.TmdbMovie

/*
 * The list types of MovieClickListener's poster branches and the names that UiAction and
 * ViewActionFunction give them.
 */

/**
 * A list of titles whose taps MovieClickListener 4 handles: onItemClick (also callback) opens a
 * title, enabled lets its options sheet offer removal from continue watching. Nothing creates one yet.
 */
class MovieListAdapter(@JvmField val onItemClick: wz, @JvmField val enabled: Boolean) {
    @JvmField val callback: wz = onItemClick
}

/** A row of MovieListAdapter. */
class MovieListViewHolder(itemView: View) : m40(itemView)

/** UiAction 7 reads the list's enabled flag as the sheet's canResume. */
typealias FavoriteState = MovieListAdapter

/** ViewActionFunction 14: the hint's dismiss runs the list's tap. */
typealias MovieRowAction = MovieListAdapter

/** ViewActionFunction's other tags: the hint's dismiss runs the Home card's tap. */
typealias MovieCardAction = MovieCardAdapter

/**
 * The long press that the first-tap hint offers (kind 0 a poster row, 1 a Home card): the title's
 * options sheet, as the long press itself opens it.
 */
class MovieLongPressAction(private val context: Context, private val movie: TmdbMovie, private val kind: Int) : Action {
    override fun invoke(): Any {
        MovieListingOptions.showMovieOptionsWithDefaults(context, movie, false, 12)
        return Unit
    }
}

/** media3-ui's control view as its track list reaches it: u is its settings popup. */
class TrackSettingsHost(@JvmField val u: android.widget.PopupWindow)

/** media3-ui's TrackSelectionAdapter, as its row click (MovieClickListener 3) reaches it: m shows the picked track's name, e is its control view. */
abstract class XZ(@JvmField val e: TrackSettingsHost) {
    abstract fun m(trackName: String)
}

/** media3-ui's TrackInformation: the track group (a), the track's index in it (b) and its name (c). */
class WZ(@JvmField val a: androidx.media3.common.Tracks.Group, @JvmField val b: Int, @JvmField val c: String)
