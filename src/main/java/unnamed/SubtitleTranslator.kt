package unnamed

import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

/**
 * Translates subtitle lines: on the device with ML Kit (a model per language pair, lines in
 * parallel batches), or through the backend's batch translation in chunks (fetchChunks).
 */
object SubtitleTranslator {
    @JvmField
    val instance: SubtitleTranslator = this

    /** The backend path of the batch translation; the target language is its `lang` parameter. */
    const val BATCH_PATH = "api/translate"

    /** Target languages whose on-device model is being fetched, with their source language. */
    @JvmField
    val pendingRequests: MutableMap<String, String> = ConcurrentHashMap()

    @JvmStatic
    fun progressPercent(done: Int, total: Int): Int = if (total <= 0) 100 else (done * 100 / total).coerceIn(0, 100)

    /** The result of an ML Kit task (a model download or one translation); its failure is thrown. */
    suspend fun <T> awaitModelDownload(task: Task<T>): T = task.await()

    /** Fetches the on-device model for [from] -> [to]; true when it is there. */
    suspend fun downloadModel(from: String, to: String): Any {
        pendingRequests[to] = from
        client(from, to).use { awaitModelDownload(it.downloadModelIfNeeded(DownloadConditions.Builder().build())) }
        return true
    }

    private fun client(from: String, to: String): Translator =
        Translation.getClient(TranslatorOptions.Builder().setSourceLanguage(from).setTargetLanguage(to).build())

    /**
     * Translates [texts] on the device into [to], 16 lines at a time, reporting progress in percent.
     * Null when the model can't be had (the language is then forgotten, cleanupTranslation); a line
     * that fails keeps its original text.
     */
    suspend fun translateBatches(texts: List<String>?, from: String?, to: String?, onProgress: ((Int) -> Unit)?): List<String>? {
        val lines = texts ?: return null
        val target = to ?: return null
        val source = from ?: "en"
        pendingRequests[target] = source
        val ready = runCatching { downloadModel(source, target) }.onFailure { if (it is CancellationException) throw it }.isSuccess
        if (!ready) {
            cleanupTranslation(target)
            return null
        }
        val result = Array(lines.size) { lines[it] }
        val done = AtomicInteger()
        client(source, target).use { translator ->
            for (batch in lines.indices.chunked(16)) {
                coroutineScope {
                    batch.map { async { translateStringAt(result, it, lines, onProgress, done, translator) } }.awaitAll()
                }
            }
        }
        pendingRequests.remove(target)
        return result.toList()
    }

    /**
     * One chunk through the backend's batch translation ([key] is its path), tried 3 times. The lines
     * go URL-encoded (the batch joins them with commas) and come back as a map from each sent line
     * to its translation. Null when every try fails or a line comes back missing.
     */
    suspend fun translateWithRetry(key: String, lang: String, lines: List<String>): List<String>? {
        val encoded = lines.map { URLEncoder.encode(it, "UTF-8") }
        repeat(3) { attempt ->
            val map = TextTranslator("$key?lang=${URLEncoder.encode(lang, "UTF-8")}", encoded).getOrNull()
            if (map != null) {
                return encoded.map { map[it] ?: return null }
            }
            delay(300L * (attempt + 1))
        }
        return null
    }
}

/** A translated subtitle line at its [index]. */
data class SubtitleSegment(val index: Int, val text: String)

/** Translates line [i] on the device into [segments] (the original when it fails), then reports progress. */
suspend fun translateSegment(
    lines: Array<String>,
    i: Int,
    segments: MutableList<SubtitleSegment>,
    onProgress: (Int) -> Unit,
    counter: AtomicInteger,
    translator: Translator,
) {
    val text = runCatching { SubtitleTranslator.awaitModelDownload(translator.translate(lines[i])) }.getOrNull() ?: lines[i]
    synchronized(segments) { segments.add(SubtitleSegment(i, text)) }
    onProgress(SubtitleTranslator.progressPercent(counter.incrementAndGet(), lines.size))
}
