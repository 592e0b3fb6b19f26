/*
 * Waits for the player to appear, then fetches the source and applies it. It gives up as soon as
 * the current item changes. The waiting flag is cleared on every exit path.
 */
package unnamed

import kotlinx.coroutines.delay
import org.valvanix.playerz.ui.PlayerActivity

internal suspend fun PlayerActivity.awaitPlayerLoad(movieId: String, sourceUrl: String) {
    try {
        // Wait up to 30 seconds for the player to become ready for this item
        var elapsed = 0
        // Polls every 150 ms, so at most 200 checks within 30 seconds.
        while (player == null && movieId == currentItemKey() && elapsed < 30_000) {
            kotlinx.coroutines.delay(150)
            elapsed += 150
        }
        if (player == null || movieId != currentItemKey()) return
        // A failed fetch ends the wait quietly.
        val source = runCatching { PlayerActivity.fetchSource(this, sourceUrl) }.getOrNull() ?: return
        // Re-checked after the fetch, because the item or the lock may have changed while it ran.
        if (movieId == currentItemKey() && !isSourceLocked) {
            pendingSource = source
            PlayerActivity.applyPendingSource(this)
        }
    } finally {
        isWaitingForPlayer = false
    }
}
