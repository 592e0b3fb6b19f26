package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's JSON array: org.json's JSONArray plus the element list as a field (`values`, also
 * named `elements` and `items`) and typed getters for nested objects and arrays.
 *
 * The list holds the same elements as the array. It is rebuilt after every change made through
 * the array's put/remove calls; it is read-only for callers.
 */
open class JsonArray : JSONArray {
    @JvmField
    val values: ArrayList<Any?> = ArrayList()

    @JvmField
    val elements: ArrayList<Any?> = values

    val items: ArrayList<Any?>
        get() = values

    constructor() : super()

    /** Parses [text]; malformed or null text throws [JsonRecordException] (a JSONException). */
    constructor(text: String?) : this(JsonObject.parseArray(text ?: "null"))

    /** Copies the elements of [source]. */
    constructor(source: JSONArray) : super() {
        for (i in 0 until source.length()) {
            super.put(source.opt(i))
        }
        sync()
    }

    /** The object at [index]; throws JSONException when it is missing or not an object. */
    fun getObject(index: Int): JsonObject = JsonObject.asJsonObject(getJSONObject(index))

    /** The object at [index], or null when it is missing or not an object. */
    fun optObject(index: Int): JsonObject? = optJSONObject(index)?.let { JsonObject.asJsonObject(it) }

    /** The array at [index]; throws JSONException when it is missing or not an array. */
    fun getArray(index: Int): JsonArray = JsonObject.asJsonArray(getJSONArray(index))

    override fun put(value: Boolean): JSONArray = super.put(value).also { sync() }

    override fun put(value: Double): JSONArray = super.put(value).also { sync() }

    override fun put(value: Int): JSONArray = super.put(value).also { sync() }

    override fun put(value: Long): JSONArray = super.put(value).also { sync() }

    override fun put(value: Any?): JSONArray = super.put(value).also { sync() }

    override fun put(index: Int, value: Boolean): JSONArray = super.put(index, value).also { sync() }

    override fun put(index: Int, value: Double): JSONArray = super.put(index, value).also { sync() }

    override fun put(index: Int, value: Int): JSONArray = super.put(index, value).also { sync() }

    override fun put(index: Int, value: Long): JSONArray = super.put(index, value).also { sync() }

    override fun put(index: Int, value: Any?): JSONArray = super.put(index, value).also { sync() }

    override fun remove(index: Int): Any? = super.remove(index).also { sync() }

    private fun sync() {
        values.clear()
        for (i in 0 until length()) {
            values.add(opt(i))
        }
    }

    // The members below serve the other names of this class, SG and JsonArrayView (subclasses
    // that add nothing): k the element list, f/i the object at an index, l put.

    /** The element list under SG's name (the same list as [values]). */
    @JvmField
    val k: ArrayList<Any?> = values

    /** Holds the elements of [source]; lists and maps among them become JSON arrays and objects. */
    constructor(source: Collection<*>) : super() {
        for (value in source) {
            super.put(JSONObject.wrap(value))
        }
        sync()
    }

    /** The object at [index]; throws JSONException when it is missing or not an object. */
    fun f(index: Int): JsonObject = getObject(index)

    /** The object at [index], or null when it is missing or not an object. */
    fun i(index: Int): JsonObject? = optObject(index)

    /** Appends [value]. */
    fun l(value: Any?): JsonArray {
        put(value)
        return this
    }
}
