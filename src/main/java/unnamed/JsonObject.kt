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
}
