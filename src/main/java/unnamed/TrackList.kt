package unnamed

import androidx.media3.common.Tracks

/** The player's current tracks, one [Item] per media3 track group. */
class TrackList(@JvmField val tracks: Tracks) {
    @JvmField val groups: List<Item> = tracks.groups.map { Item(it) }
}
