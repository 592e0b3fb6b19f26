package unnamed

import org.json.JSONObject

/**
 * The JSON object under the name the flag store and the scraper manifest use: a [JsonObject]
 * with its name/value pairs readable as a map.
 */
class JsonRecord : JsonObject {
    /** The name/value pairs, read through the object (a read-only view). */
    @JvmField
    val values: Map<String, Any?> = object : AbstractMap<String, Any?>() {
        override val entries: Set<Map.Entry<String, Any?>>
            get() = this@JsonRecord.keys().asSequence().associateWith { this@JsonRecord.opt(it) }.entries

        override fun containsKey(key: String): Boolean = this@JsonRecord.has(key)

        override fun get(key: String): Any? = this@JsonRecord.opt(key)
    }

    constructor() : super()

    /** Parses [text]; malformed text throws [JsonRecordException]. */
    @Throws(JsonRecordException::class)
    constructor(text: String) : super(text)

    constructor(source: JSONObject) : super(source)

    /** The object under [key] as a JsonRecord, or null when it is missing or not an object. */
    fun optJsonObject(key: String): JsonRecord? = optJSONObject(key)?.let { it as? JsonRecord ?: JsonRecord(it) }
}
