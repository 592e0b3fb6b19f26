package unnamed

import kotlinx.coroutines.flow.Flow

/** A distinctUntilChanged flow: the key of each value, and when two keys count as equal. */
class Flow2(
    val upstream: Flow<Any?>,
    val keySelector: (Any?) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean,
)
