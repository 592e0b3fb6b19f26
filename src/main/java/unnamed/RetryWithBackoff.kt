/*
 * Loads a row's provider list on the IO dispatcher and retries with doubling delays while the
 * result is empty. It then copies the items into the row and tells the right adapter to redraw.
 * RetryWithBackoff wraps this as a coroutine body that takes a scope.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun retryWithBackoff(row: RowState, rowAdapter: HomeRowAdapter) {
    var delayMs = 500L
    var attempts = 0
    var result: List<CardItem> = emptyList()
    // Up to 5 attempts, doubling the delay between them
    while (true) {
        result = withContext(Dispatchers.IO) { loadProviderList(row, rowAdapter) }
        // attempts++ compares before it increments, so the loop stops on the fifth empty result;
        // the waits in between are 500, 1000, 2000 and 4000 ms.
        if (result.isNotEmpty() || attempts++ >= 4) break
        delay(delayMs)
        delayMs *= 2
    }
    if (result.isNotEmpty()) {
        row.items.clear()
        row.items.addAll(result)
        // A row with its own adapter refreshes it whole; otherwise the parent adapter refreshes
        // just this row's position, if the row is still in the list.
        if (row.adapter != null) {
            row.adapter?.notifyDataSetChanged()
        } else {
            val idx = rowAdapter.rows.indexOf(row)
            if (idx >= 0) rowAdapter.adapter.notifyItemRangeChanged(idx, 1)
        }
    } else {
        // After giving up, the old items stay and only the loading flag is cleared.
        row.loading = false
    }
}

/** HomeRowAdapter.startLoading's job: loads [row]'s titles, retrying with backoff. */
class RetryWithBackoff(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val row: RowState,
    private val rowAdapter: HomeRowAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = retryWithBackoff(row, rowAdapter)
}
