package unnamed

/** A JSON object sent to or read from a server (TMDB answers, synced settings): the app's [JsonObject]. */
typealias JsonPayload = JsonObject
