/*
 * Translates one subtitle line into its slot in the shared result array. It then increments the
 * shared done counter and reports the percentage of lines finished through the optional callback.
 */
package unnamed

import com.google.mlkit.nl.translate.Translator
import java.util.concurrent.atomic.AtomicInteger

internal suspend fun translateStringAt(
    result: Array<String>,
    idx: Int,
    subtitles: List<String>,
    onProgress: ((Int) -> Unit)?,
    done: AtomicInteger,
    translator: Translator,
): Unit? {
    val translated = runCatching {
        SubtitleTranslator.awaitModelDownload(translator.translate(subtitles[idx]))
    }.getOrNull()
    // Keep the original line when translation fails
    result[idx] = translated ?: subtitles[idx]
    // The result is null when no callback is given.
    return onProgress?.invoke(SubtitleTranslator.progressPercent(done.incrementAndGet(), subtitles.size))
}
