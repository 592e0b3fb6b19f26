/*
 * Defers an ApiClient.apiCallSuspend request for a fixed path and parameters.
 */
package unnamed

internal class ApiCallCoroutine(
    private val path: String,
    private val params: Map<String, String>,
) {
    suspend fun call(): Result<Any?> = ApiClient.apiCallSuspend(path, params)
}
