/*
 * Loads the movie details if movieInfo is present, then looks up a provider entry by a source name
 * built from the title. A match is played as a copy of the provisional source with only its url
 * and label replaced; no match shows the no-streams state. The wrapper class passes its language
 * field as the title.
 */
package unnamed

import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

private suspend fun PlayerActivity.resolveStream(fallbackTitle: String, provisional: StreamSource) {
    movieInfo?.let { loadMovie(it, fallbackTitle) }
    val finalSource = ProviderRepository.get(ExternalSourceClient.buildSourceName(fallbackTitle))
    if (finalSource == null) showNoStreams() else playStream(provisional.copy(url = finalSource.url, label = formatTitle(finalSource.url)), selectedIndex)
}

/** Plays [provisional] (row [selectedIndex]) as the lite sources in [language] resolve it (resolveStream). */
class ResolveStreamCoroutine2(private val activity: PlayerActivity, private val language: String, private val provisional: StreamSource) {
    suspend operator fun invoke() = activity.resolveStream(language, provisional)
}
