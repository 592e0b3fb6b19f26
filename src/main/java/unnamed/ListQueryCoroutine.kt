/*
 * Forwards a title and item list to ApiClient.fetchItems and returns its Result as is.
 */
package unnamed

suspend fun queryList(title: String, items: List<Any?>): Result<Any?> {
    return ApiClient.fetchItems(title, items)
}
