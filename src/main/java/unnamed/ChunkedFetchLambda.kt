/*
 * Fetches translated URLs for a list of ids in chunks of 180 and returns them in input order. The
 * chunk at firstIdx goes first and one step at a time: its first 12 ids, then the rest, with
 * progress and partial-result callbacks between the steps. The other chunks then run in parallel
 * on the IO dispatcher, at most 4 at once. A shared atomic counter drives progress, and a
 * per-chunk result array keeps the output in order. If any chunk fails, the whole call returns
 * null.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.atomic.AtomicInteger

/**
 * ===== 并行版本的分块拉取方法 =====
 * 第一批成功：并行处理后续批次
 * 任何后续批次失败 → 返回 null
 */
internal suspend fun fetchChunks(
    vids: List<String>,
    firstIdx: Int,
    key: String,
    lang: String,
    onProgress: ((Int) -> Unit)? = null,
    onPartialResult: ((Map<Int, String>) -> Unit)? = null
): List<String>? {
    if (vids.isEmpty()) return emptyList()
    // For example, 400 ids give chunks of 180, 180 and 40. Each chunk's slot in resultArr stays
    // null until its fetch succeeds.
    val chunks = vids.chunked(180)
    val resultArr = arrayOfNulls<List<String>?>(chunks.size)
    val progressCounter = AtomicInteger(0)

    // 第一批：先拉取前 12 条，再拉取剩余部分
    val first = firstIdx.coerceIn(0, chunks.lastIndex)
    // An out-of-range firstIdx is clamped. With 3 chunks, firstIdx 5 becomes 2 and -1 becomes 0.
    val fc = chunks[first]
    val firstHalf = fc.take(12)
    val secondHalf = fc.drop(12)

    // If the first 12 fail, the call returns null before any other chunk is requested.
    var firstResult = SubtitleTranslator.translateWithRetry(key, lang, firstHalf) ?: return null

    if (secondHalf.isNotEmpty()) {
        onProgress?.invoke(SubtitleTranslator.progressPercent(progressCounter.addAndGet(firstHalf.size), vids.size))
        onPartialResult?.let { callback ->
            val partialBase = chunks.take(first).sumOf { it.size }
            // Keys are positions in the whole input. With first = 1, the first 12 URLs are keyed
            // 180 to 191.
            callback(firstResult.withIndex().associate { (i, url) -> (i + partialBase) to url })
        }
        val secondResult = SubtitleTranslator.translateWithRetry(key, lang, secondHalf)
            ?: return null
        firstResult = firstResult + secondResult
    }
    resultArr[first] = firstResult
    // Adds the part of the first chunk not yet counted; when the chunk has 12 or fewer ids this adds the whole chunk.
    onProgress?.invoke(SubtitleTranslator.progressPercent(progressCounter.addAndGet(if (secondHalf.isNotEmpty()) secondHalf.size else fc.size), vids.size))
    // Only the first chunk's slot is filled at this point, so the map holds just its URLs at their
    // global positions.
    onPartialResult?.let { callback ->
        val partialMap = HashMap<Int, String>()
        var offset = 0
        chunks.forEachIndexed { ci, chunk ->
            resultArr[ci]?.forEachIndexed { i, url -> partialMap[offset + i] = url }
            offset += chunk.size
        }
        callback(partialMap)
    }

    // 后续批次：并行处理
    val semaphore = Semaphore(4)
    coroutineScope {
        chunks.mapIndexed { ci, chunk ->
            async(Dispatchers.IO) {
                // The first chunk's result is already stored, so its coroutine finishes without
                // taking a permit.
                if (ci == first) return@async
                semaphore.withPermit {
                    val urls = SubtitleTranslator.translateWithRetry(key, lang, chunk)
                    // A failed chunk leaves its slot null while the other chunks continue; the
                    // null check after awaitAll turns it into a null return.
                    if (urls == null) return@withPermit
                    resultArr[ci] = urls
                    // This may run on several IO threads at the same time, so the callback is not
                    // confined to one thread.
                    onProgress?.invoke(SubtitleTranslator.progressPercent(progressCounter.addAndGet(chunk.size), vids.size))
                }
            }
        }.awaitAll()
    }

    // 只要有一批失败，全部返回 null
    return if (resultArr.any { it == null }) null
    else resultArr.filterNotNull().flatten()
}
