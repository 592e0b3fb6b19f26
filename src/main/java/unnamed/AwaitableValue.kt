package unnamed

/** A value that may not be there yet; awaitValue suspends until it is. */
interface AwaitableValue {
    suspend fun awaitValue(): Any?
}
