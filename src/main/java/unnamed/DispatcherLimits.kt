package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * CoroutineDispatcher.limitedParallelism: a view of this dispatcher that runs at most
 * [parallelism] tasks at the same time.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun CoroutineDispatcher.limited(parallelism: Int): CoroutineDispatcher = limitedParallelism(parallelism)
