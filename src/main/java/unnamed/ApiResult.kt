package unnamed

/** The answer of a backend call made from Java code: its raw result value (a value or a failure) as a kotlin.Result. */
class ApiResult(raw: Any?) {
    val result: Result<Any?> = Result.success(raw)
}
