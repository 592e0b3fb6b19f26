package unnamed

import org.valvanix.playerz.ui.PlayerActivity

/**
 * Posted 6 s after a provider's stream became ready: if the same attempt is still on and the
 * position has not moved from the start, the stream counts as failed and the next one is tried.
 */
class DelayedProviderCheck(val attempt: Int, val activity: PlayerActivity) : Runnable {
    override fun run() {
        if (attempt != activity.retryAttempt || activity.isFinishing || activity.isDestroyed) return
        val player = activity.player ?: return
        if (player.getPlayWhenReady() && player.getCurrentPosition() <= 0L) activity.onStreamFailed()
    }
}
