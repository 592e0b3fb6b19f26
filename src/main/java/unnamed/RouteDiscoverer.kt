/*
 * Finds cast routes by running an active MediaRouter scan for a set time, polling the route list
 * and reporting each new route to a callback. invoke packs a search into a suspend lambda to run
 * later. discover registers a callback only to keep the scan going and removes it in finally,
 * whether the scan ends, throws or is cancelled.
 */
package unnamed

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import kotlinx.coroutines.delay

object RouteDiscoverer {

    /** The search as a call to make later: discover(context, onRouteFound). */
    operator fun invoke(context: Context, onRouteFound: ((RouteSpec) -> Unit)?): suspend () -> List<RouteSpec> =
        { discover(context, onRouteFound) }

    /**
     * The default route is left out; only routes that match the selector become RouteSpec values.
     */
    private fun collectMatchingRoutes(
        router: MediaRouter,
        selector: MediaRouteSelector
    ): List<RouteSpec> = router.routes
        .filter { it != router.defaultRoute && it.matchesSelector(selector) }
        .map { RouteSpec(id = it.id, name = it.name) }

    suspend fun discover(
        context: Context,
        onRouteFound: ((RouteSpec) -> Unit)?,
        scanTimeoutMs: Long = 30_000L
    ): List<RouteSpec> {
        val router = MediaRouter.getInstance(context.applicationContext)

        val controlCategory = CastMediaControlIntent.categoryForCast("CC1AD845")

        val routeSelector = MediaRouteSelector.Builder()
            .addControlCategory(controlCategory)
            .build()

        // An empty callback is enough, since registering it with the active-scan flag is what
        // starts scanning.
        val routeCallback = object : MediaRouter.Callback() {}

        router.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)

        val discoveredIds = mutableSetOf<String>()
        val deadline = System.currentTimeMillis() + scanTimeoutMs

        try {
            // Poll the router until the deadline, reporting each newly seen route once
            while (System.currentTimeMillis() < deadline) {
                delay(400L)

                // Without a callback the loop still waits out the whole deadline and only skips
                // the reports.
                onRouteFound?.let { cb ->
                    collectMatchingRoutes(router, routeSelector).forEach { spec ->
                        if (discoveredIds.add(spec.id)) {
                            cb(spec)
                        }
                    }
                }
            }

            // The final list is read fresh, so a route reported earlier but gone by now is not in
            // it.
            return collectMatchingRoutes(router, routeSelector)

        } finally {
            router.removeCallback(routeCallback)
        }
    }
}
