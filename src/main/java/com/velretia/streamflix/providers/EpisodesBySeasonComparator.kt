/*
 * Orders episodes ascending by their number, with no other field compared.
 */
package com.velretia.streamflix.providers

import com.velretia.streamflix.models.Episode

class EpisodesBySeasonComparator<T : Episode> : Comparator<T> {
    override fun compare(episode: T, other: T): Int =
        compareValues(episode.number, other.number)
}
