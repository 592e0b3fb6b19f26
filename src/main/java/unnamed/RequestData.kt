package unnamed

/** A payload for ApiClient.submit: sent as its JSON text under "data". */
class RequestData(@JvmField val body: JsonBody) {
    override fun toString(): String = body.toString()
}
