package unnamed

/**
 * kotlin.Result under its obfuscated name, for Java callers. A result value is either the value
 * itself or a failure made by ResultKt.createFailure (eI0.a). [a] is exceptionOrNull; [box] wraps a
 * result value in a real kotlin.Result object, as a suspend lambda returning Result gives back.
 */
object D60 {
    /** The failure's exception, or null when [result] is a success value. */
    @JvmStatic
    fun a(result: Any?): Throwable? = Result.success(result).exceptionOrNull()

    /** The boxed kotlin.Result holding [result] (a failure stays a failure). */
    @JvmStatic
    fun box(result: Any?): Any = Result.success(result)
}
