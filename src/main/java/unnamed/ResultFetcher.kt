/*
 * Passes the media type and TMDB ids to ApiClient.fetchBatch unchanged.
 */
package unnamed

suspend fun fetchHandler(mediaType: String, tmdbIds: List<String>): Result<BatchResponse> {
    return ApiClient.fetchBatch(mediaType, tmdbIds)
}
