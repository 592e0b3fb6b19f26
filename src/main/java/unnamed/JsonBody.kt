package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON object of the backend's request and response bodies (org.json underneath). Keys keep their
 * order in [map]; nested objects are JsonBody, arrays are lists. put takes the value first, then
 * the key, as its callers do.
 */
open class JsonBody(@JvmField val map: MutableMap<String, Any?>) {

    constructor() : this(LinkedHashMap())

    constructor(text: String) : this(toMap(JSONObject(text)))

    fun put(value: Any?, key: String): JsonBody {
        map[key] = value
        return this
    }

    fun putBoolean(key: String, value: Boolean): JsonBody = put(value, key)

    fun has(key: String): Boolean = map.containsKey(key)

    fun isNull(key: String): Boolean = map[key] == null

    fun getString(key: String): String = when (val v = require(key)) {
        is String -> v
        else -> v.toString()
    }

    fun optString(key: String, fallback: String?): String? = map[key]?.toString() ?: fallback

    fun getInt(key: String): Int = number(key).toInt()

    fun getLong(key: String): Long = number(key).toLong()

    fun getDouble(key: String): Double = number(key).toDouble()

    fun optInt(key: String, fallback: Int): Int = runCatching { getInt(key) }.getOrDefault(fallback)

    fun optLong(key: String, fallback: Long): Long = runCatching { getLong(key) }.getOrDefault(fallback)

    fun optDouble(key: String, fallback: Double): Double = runCatching { getDouble(key) }.getOrDefault(fallback)

    fun getBoolean(key: String): Boolean = when (val v = require(key)) {
        is Boolean -> v
        is Number -> v.toInt() != 0
        else -> v.toString().toBooleanStrict()
    }

    fun getObject(key: String): JsonBody = require(key) as JsonBody

    @Suppress("UNCHECKED_CAST")
    fun getArray(key: String): List<Any?> = require(key) as List<Any?>

    /** The objects of the array under [key]; a missing key reads as an empty list. */
    fun getObjects(key: String): List<JsonBody> = (map[key] as? List<*>).orEmpty().filterIsInstance<JsonBody>()

    // Account fields of the /me answer (fetchByKey): vip is 1 or true for a VIP account.
    val vip: Boolean get() = runCatching { getBoolean("vip") }.getOrDefault(false)
    val isVip: Boolean get() = vip
    val token: String get() = getString("token")
    val username: String get() = getString("username")
    val avatar: String? get() = optString("avatar", null)?.takeIf { it.isNotBlank() && it != "null" }
    val createdAt: Long get() = optLong("created_at", 0L)

    private fun require(key: String): Any {
        if (!map.containsKey(key)) throw NoSuchElementException("No value for $key")
        return map[key] ?: throw IllegalStateException("Value for $key is null")
    }

    private fun number(key: String): Number = when (val v = require(key)) {
        is Number -> v
        else -> v.toString().toDouble()
    }

    override fun toString(): String = toJson(this).toString()

    override fun equals(other: Any?): Boolean = other is JsonBody && other.map == map

    override fun hashCode(): Int = map.hashCode()

    companion object {
        private fun toMap(obj: JSONObject): MutableMap<String, Any?> {
            val out = LinkedHashMap<String, Any?>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                out[key] = fromJson(obj.opt(key))
            }
            return out
        }

        private fun fromJson(value: Any?): Any? = when (value) {
            null, JSONObject.NULL -> null
            is JSONObject -> JsonBody(toMap(value))
            is JSONArray -> (0 until value.length()).map { fromJson(value.opt(it)) }
            else -> value
        }

        private fun toJson(value: Any?): Any? = when (value) {
            null -> JSONObject.NULL
            is JsonBody -> JSONObject().also { obj -> value.map.forEach { (k, v) -> obj.put(k, toJson(v)) } }
            is Map<*, *> -> JSONObject().also { obj -> value.forEach { (k, v) -> obj.put(k.toString(), toJson(v)) } }
            is Iterable<*> -> JSONArray().also { arr -> value.forEach { arr.put(toJson(it)) } }
            is Array<*> -> JSONArray().also { arr -> value.forEach { arr.put(toJson(it)) } }
            else -> value
        }
    }
}
