/*
 * Translates a batch of subtitle lines at the same time, with one async job per index on the
 * Default dispatcher, each running translateSegment. The call suspends until all of them finish;
 * because of coroutineScope, one failing job cancels the rest and its error is rethrown. Every job
 * shares the same counter, segments list and translator.
 */
package unnamed

import com.google.mlkit.nl.translate.Translator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicInteger

private suspend fun translateBatch(
    batchIndices: List<Int>,
    lines: Array<String>,
    segments: MutableList<SubtitleSegment>,
    onProgress: (Int) -> Unit,
    counter: AtomicInteger,
    translator: Translator
) = coroutineScope {
    // awaitAll returns results in batchIndices order, whatever order the jobs finish in.
    batchIndices.map { i ->
        async(Dispatchers.Default) {
            translateSegment(
                lines = lines,
                i = i,
                segments = segments,
                onProgress = onProgress,
                counter = counter,
                translator = translator
            )
        }
    }.awaitAll()
}
