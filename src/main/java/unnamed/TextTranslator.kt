package unnamed

suspend fun TextTranslator(
    key: String,
    strings: List<String>,
): Result<kotlin.collections.Map<String, String>> {
    // The Result from ApiClient is returned as is, without retrying or unwrapping.
    return ApiClient.fetchBatch(key, strings)
}
