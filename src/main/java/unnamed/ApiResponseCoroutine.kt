/*
 * Defers an ApiClient.apiResponseSuspend request for a fixed path and JSON body.
 */
package unnamed

internal class ApiResponseCoroutine(
    private val path: String,
    private val body: JsonPayload,
) {
    suspend fun call(): Result<Any?> = ApiClient.apiResponseSuspend(path, body)
}
