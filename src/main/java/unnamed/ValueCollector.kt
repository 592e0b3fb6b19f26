/*
 * Hands the value straight to the handler's handle method.
 */
package unnamed

suspend fun ValueCollector(handler: TargetStateHandler, value: TargetState) {
    handler.handle(value)
}
