/*
 * Loads a stream's cached subtitle entry and applies it at the seek position; load failures
 * silently return.
 */
package unnamed

import org.valvanix.playerz.ui.PlayerActivity

private suspend fun PlayerActivity.PlayerSubtitleLoader(
    request: SubtitleResult,
    streamId: String,
    seekToMs: Long
) {
    val entry = runCatching { loadSubtitleCache(request, streamId) }.getOrNull() ?: return

    applySubtitleEntry(seekToMs, entry)
}
