package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The app's JSON object: org.json's JSONObject (which does all the parsing, storing and writing)
 * plus the app's own calls, which take the value or default first and the key second
 * (`put(value, key)`, `optInt(default, key)`), and typed getters for nested objects and arrays.
 *
 * Text is parsed so that every nested object is a JsonObject and every nested array a JsonArray,
 * so optObject/getArray hand back the stored values themselves.
 */
open class JsonObject : JSONObject {
    constructor() : super()

    /** Parses [text]; malformed text throws [JsonRecordException] (a JSONException). */
    constructor(text: String) : this(parse(text))

    /** Copies the name/value pairs of [source]. */
    constructor(source: JSONObject) : super(source, namesOf(source))

    /** Stores [value] under [key]; the value comes first. */
    fun put(value: Any?, key: String): JsonObject {
        super.put(key, value)
        return this
    }

    /** The same as put(Any?, String); it exists so that two strings are read value first. */
    fun put(value: String?, key: String): JsonObject {
        super.put(key, value)
        return this
    }

    fun putBoolean(key: String, value: Boolean): JsonObject {
        super.put(key, value)
        return this
    }

    fun optInt(defaultValue: Int, key: String): Int = optInt(key, defaultValue)

    fun optLong(defaultValue: Long, key: String): Long = optLong(key, defaultValue)

    /** The object under [key], or null when it is missing or not an object. */
    fun optObject(key: String): JsonObject? = optJSONObject(key)?.let { asJsonObject(it) }

    /** The array under [key], or null when it is missing or not an array. */
    fun optArray(key: String): JsonArray? = optJSONArray(key)?.let { asJsonArray(it) }

    /** The array under [key]; throws JSONException when it is missing or not an array. */
    fun getArray(key: String): JsonArray = asJsonArray(getJSONArray(key))

    companion object {
        internal fun namesOf(source: JSONObject): Array<String> =
            source.keys().asSequence().toList().toTypedArray()

        internal fun asJsonObject(value: JSONObject): JsonObject = value as? JsonObject ?: JsonObject(value)

        internal fun asJsonArray(value: JSONArray): JsonArray = value as? JsonArray ?: JsonArray(value)

        /** Parses an object; every failure is reported as a JsonRecordException. */
        internal fun parse(text: String): JSONObject {
            val value = parseValue(text)
            return value as? JSONObject ?: throw JsonRecordException("Value $text is not a JSON object")
        }

        /** Parses an array; every failure is reported as a JsonRecordException. */
        internal fun parseArray(text: String): JSONArray {
            val value = parseValue(text)
            return value as? JSONArray ?: throw JsonRecordException("Value $text is not a JSON array")
        }

        private fun parseValue(text: String): Any? =
            try {
                WrappingTokener(text).nextValue()
            } catch (e: JsonRecordException) {
                throw e
            } catch (e: JSONException) {
                throw JsonRecordException(e.message)
            }
    }

    /** org.json's tokener, turning each object it reads into a JsonObject and each array into a JsonArray. */
    private class WrappingTokener(text: String) : JSONTokener(text) {
        override fun nextValue(): Any? =
            when (val value = super.nextValue()) {
                is JSONObject -> asJsonObject(value)
                is JSONArray -> asJsonArray(value)
                else -> value
            }
    }

    // The members below serve the other names of this class: JsonBody, JsonPayload and ParsedJson
    // (type aliases of it) and UG (a subclass that adds nothing but JSON null as UG.c).

    /**
     * The name/value pairs as a map that reads and writes through this object. A JSON null reads
     * as null; putting null stores a JSON null.
     */
    @JvmField
    val map: MutableMap<String, Any?> = object : AbstractMutableMap<String, Any?>() {
        override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
            get() = object : AbstractMutableSet<MutableMap.MutableEntry<String, Any?>>() {
                override val size: Int get() = this@JsonObject.length()

                override fun add(element: MutableMap.MutableEntry<String, Any?>): Boolean {
                    put(element.key, element.value)
                    return true
                }

                override fun iterator(): MutableIterator<MutableMap.MutableEntry<String, Any?>> {
                    val names = this@JsonObject.keys().asSequence().toList().iterator()
                    return object : MutableIterator<MutableMap.MutableEntry<String, Any?>> {
                        private var last: String? = null

                        override fun hasNext(): Boolean = names.hasNext()

                        override fun next(): MutableMap.MutableEntry<String, Any?> {
                            val name = names.next()
                            last = name
                            return object : MutableMap.MutableEntry<String, Any?> {
                                override val key: String get() = name
                                override val value: Any? get() = get(name)
                                override fun setValue(newValue: Any?): Any? = put(name, newValue)
                            }
                        }

                        override fun remove() {
                            this@JsonObject.remove(last ?: throw IllegalStateException())
                            last = null
                        }
                    }
                }
            }

        override fun containsKey(key: String): Boolean = this@JsonObject.has(key)

        override fun get(key: String): Any? = this@JsonObject.opt(key)?.takeIf { it != JSONObject.NULL }

        override fun put(key: String, value: Any?): Any? {
            val previous = get(key)
            this@JsonObject.put(key, value ?: JSONObject.NULL)
            return previous
        }

        override fun remove(key: String): Any? = get(key).also { this@JsonObject.remove(key) }
    }

    /** The object under [key]; throws JSONException when it is missing or not an object. */
    fun getObject(key: String): JsonObject = asJsonObject(getJSONObject(key))

    /** The objects of the array under [key]; a missing key reads as an empty list. */
    fun getObjects(key: String): List<JsonObject> {
        val array = optArray(key) ?: return emptyList()
        return (0 until array.length()).mapNotNull { array.optObject(it) }
    }

    // Account fields of the /me answer (fetchByKey): vip is 1 or true for a VIP account.
    val vip: Boolean
        get() = when (val v = opt("vip")) {
            is Boolean -> v
            is Number -> v.toInt() != 0
            is String -> v.toBooleanStrictOrNull() ?: (v.toIntOrNull()?.let { it != 0 } ?: false)
            else -> false
        }
    val isVip: Boolean get() = vip
    val token: String get() = getString("token")
    val username: String get() = getString("username")
    val avatar: String? get() = optString("avatar", null)?.takeIf { it.isNotBlank() && it != "null" }
    val createdAt: Long get() = optLong("created_at", 0L)

    // Short names (UG's): g getInt, k getString, w optString, u optLong (default first),
    // q optDouble, p optBoolean, s optArray, t optObject, y put (value first).
    fun g(key: String): Int = getInt(key)

    fun k(key: String): String = getString(key)

    fun w(key: String, defaultValue: String): String = optString(key, defaultValue)

    @JvmName("wOrNull")
    fun w(key: String, defaultValue: String?): String? = optString(key, defaultValue)

    fun u(defaultValue: Long, key: String): Long = optLong(key, defaultValue)

    fun q(key: String, defaultValue: Double): Double = optDouble(key, defaultValue)

    fun p(key: String, defaultValue: Boolean): Boolean = optBoolean(key, defaultValue)

    fun s(key: String): JsonArray? = optArray(key)

    fun t(key: String): JsonObject? = optObject(key)

    fun y(value: Any?, key: String): JsonObject = put(value, key)

    // org.json's getters declare a checked JSONException; through these, Java callers read without one.
    override fun getString(name: String): String = super.getString(name)

    override fun getInt(name: String): Int = super.getInt(name)

    override fun getLong(name: String): Long = super.getLong(name)
}
