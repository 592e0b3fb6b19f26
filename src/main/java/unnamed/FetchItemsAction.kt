/*
 * Wraps one ApiClient.fetchList call that posts items as comma-joined ids.
 */
package unnamed

class FetchItemsAction(val url: String, val items: List<String>) {
    suspend operator fun invoke(): Result<JsonBody> {
        return ApiClient.fetchList(url, items)
    }
}
