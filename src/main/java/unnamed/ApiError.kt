package unnamed

/**
 * A failed backend call: the message (from the body's "error" field or chosen by status code), the
 * HTTP status code, and whether the server supplied the message itself.
 */
class ApiError(
    message: String,
    @JvmField val code: Int,
    @JvmField val hasErrorField: Boolean,
) : Exception(message) {
    val statusCode: Int get() = code

    // The backend itself answered with an "error" field (not a proxy page or a bare status), so the
    // rejection is the backend's own; the account checks act on it sooner.
    val isHttpError: Boolean get() = hasErrorField
    val retryable: Boolean get() = hasErrorField
}
