package unnamed

/**
 * JSON object of the backend's request and response bodies: the app's [JsonObject] under the name
 * ApiClient uses, so the answers it parses are JsonObjects (ResponseMapper casts them to that).
 * put takes the value first, then the key.
 */
typealias JsonBody = JsonObject
