package unnamed

suspend fun TextTranslator(
    key: String,
    strings: List<String>,
): Result<kotlin.collections.Map<String, String>> {
    // The Result from ApiClient is returned without retrying; its JSON object becomes the map.
    return ApiClient.fetchBatch(key, strings).map { json -> json.keys().asSequence().associateWith { json.getString(it) } }
}
