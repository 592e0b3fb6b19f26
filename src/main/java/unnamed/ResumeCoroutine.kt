/*
 * Waits for the AwaitableValue and returns whatever awaitValue yields.
 */
package unnamed

internal suspend fun AwaitableValue.resumeCoroutine(): Any? {
    return awaitValue()
}
