/*
 * Looks up a route by id, runs SessionGuard.check, then runs routeSessionCheck under a 15-second
 * limit.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun routeSessionJob(
    context: Context,
    sessionHost: SessionHost,
    spec: RouteSpec
): Boolean {
    val appContext = context.applicationContext
    val repository = RouteRepository.get(appContext)
    // An unknown route id returns false before the guard or the check runs.
    val route = RouteRepository.routes().firstOrNull { it.id == spec.routeId } ?: return false
    SessionGuard.check()
    // True only if the check finished within the limit.
    return withTimeoutOrNull(15_000L) {
        routeSessionCheck(
            manager = sessionHost.sessionManager,
            spec = spec,
            repository = repository,
            route = route
        )
    } != null
}
