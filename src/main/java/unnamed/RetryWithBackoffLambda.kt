package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 带重试的同步
 * 最多尝试 3 次，失败后的等待间隔从 500ms 起倍增
 */
suspend fun retryWithBackoff(context: Context, jwt: String, callback: (Boolean) -> Unit) {
    var success = false
    var attempt = 0
    while (attempt < 3) {
        success = WatchProgressSync.syncAllHistory(context, jwt)
        if (success) break
        // Waits 500 ms, then 1000 ms; no wait after the third failure.
        if (attempt < 2) delay(500L * (1L shl attempt))
        attempt++
    }
    // 同步成功时发出通知
    if (success) {
        SyncNotifier.onSyncSucceeded(context)
    }
    // 在主线程回调结果
    withContext(Dispatchers.Main) {
        callback.invoke(success)
    }
}

/** The sync as sign-out starts it in WatchProgressSync's scope: launched with no continuation of its own. */
class RetryWithBackoffLambda(
    private val context: Context, private val jwt: String, private val callback: (Boolean) -> Unit, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = retryWithBackoff(context, jwt, callback)
}
