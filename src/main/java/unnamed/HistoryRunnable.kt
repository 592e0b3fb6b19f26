package unnamed

import org.valvanix.playerz.ui.HistoryActivity

/**
 * Refreshes the history screen on the UI thread when the history store changes (the store
 * listener, DispatchLambda 5, posts it with kind 3).
 */
class HistoryRunnable(private val activity: HistoryActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() = activity.refresh()
}
