package unnamed

/** A JSON object parsed from a server's answer (the update check): the app's [JsonObject]. */
typealias ParsedJson = JsonObject
