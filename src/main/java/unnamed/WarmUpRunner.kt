package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ValvaNixApplication

/**
 * The warm-up that DelayedWarmUp runs 3 s after the app's start: the scraper files in files/hula
 * are brought up to date from the backend (ScraperUpdateTask). true when they changed.
 */
object WarmUpRunner {
    suspend fun run(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val update = ScraperUpdateTask(ValvaNixApplication.appContext(), null) as suspend CoroutineScope.() -> Boolean
        return withContext(Dispatchers.IO, update)
    }
}
