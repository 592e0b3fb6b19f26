/*
 * Builds a DiscoveryRegistry from the player's state and checks that SessionHost yields a session
 * for the application context. It then runs RouteDiscoverer on the main dispatcher and returns
 * what it produces as a list.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

class StreamLoader(
    private val activity: PlayerActivity,
    private val dialogHost: DialogHost,
    private val seenSources: HashSet<Any>,
    private val source: StreamSource,
    private val state: PlaybackState2,
    private val container: LinearLayout,
    private val scale: Float,
    private val index: Int,
    private val extraState: PlaybackState2,
) {
    /**
     * Any exception other than cancellation from building the registry, the session lookup or discovery returns an empty
     * list, so callers only ever see "no results", never a failure.
     */
    suspend operator fun invoke(): List<*> {
        return try {
            val context: Context = activity
            val discovery = DiscoveryRegistry(
                activity,
                dialogHost,
                seenSources,
                source,
                state,
                container,
                scale,
                index,
                extraState,
                0
            )
            // An exception from SessionHost.get is treated the same as a null result.
            val applicationContext = try {
                SessionHost.get(context.applicationContext)
            } catch (exception: Throwable) {
                exception.message
                null
            }
            // With no session, the method returns an empty list early and route discovery never
            // runs.
            if (applicationContext == null) return emptyList<Any?>()

            withContext(Dispatchers.Main) {
                RouteDiscoverer(context, discovery)()
            } as List<*>
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still cancels instead of
            // receiving an empty list.
            throw exception
        } catch (exception: Throwable) {
            emptyList<Any?>()
        }
    }
}
