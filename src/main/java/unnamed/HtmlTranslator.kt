package unnamed

import android.content.Context
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object HtmlTranslator {

    @JvmField
    val client = HttpClient(HttpClientBuilder().apply {
        // Connect and read each give up after three seconds.
        connectTimeout(3L, TimeUnit.SECONDS)
        readTimeout(3L, TimeUnit.SECONDS)
    })

    @JvmField
    val cache = ConcurrentHashMap<String, String>()

    @Volatile
    @JvmField
    var ready = false

    // On-device translation from English; null when the language is unsupported, the model
    // or the translation fails, or the result is blank.
    @JvmStatic
    suspend fun translateOnDevice(text: String, languageTag: String): String? {
        // An unsupported tag returns null before any translator client is created.
        val targetLanguage = TranslateLanguage.fromLanguageTag(languageTag) ?: return null
        val translator = Translation.getClient(
            TranslatorOptions.Builder().setSourceLanguage("en").setTargetLanguage(targetLanguage).build()
        )
        return try {
            translator.downloadModelIfNeeded(DownloadConditions.Builder().build()).await()
            val translated = translator.translate(text).await()
            translated.takeUnless { it.isBlank() }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        } finally {
            // The translator is closed on success and failure alike, and a failing close is
            // ignored so it cannot replace the result.
            runCatching { translator.close() }
        }
    }

    /** The on-device translation of [text] into [language], under the name TranslationFetcher uses. */
    @JvmStatic
    suspend fun translateText(text: String, language: String): String? = translateOnDevice(text, language)

    // Translates the text between tags; text inside script/style blocks is copied unchanged.
    suspend fun translateHtml(context: Context, text: String): String {
        // Blank input is returned unchanged without any parsing or translation.
        if (text.isBlank()) return text
        val output = StringBuilder(text.length)
        // Stays above zero while inside a script or style block, and text passes through
        // untranslated.
        var skipDepth = 0
        var pos = 0
        while (pos < text.length) {
            val tagStart = text.indexOf('<', pos)
            if (tagStart < 0) {
                val rest = text.substring(pos)
                output.append(translateTrimmed(context, rest, skipDepth > 0))
                break
            }
            if (tagStart > pos) {
                output.append(translateTrimmed(context, text.substring(pos, tagStart), skipDepth > 0))
            }
            // A '<' with no closing '>' ends the scan, and everything from it onward is appended
            // as is.
            val tagEnd = text.indexOf('>', tagStart)
            if (tagEnd < 0) {
                output.append(text.substring(tagStart))
                break
            }
            pos = tagEnd + 1
            val tag = text.substring(tagStart, pos)
            output.append(tag)
            // The tag name is the text up to the first space, once the angle brackets and slashes
            // are stripped. It is lowercased with the root locale so the match does not depend on
            // the device language.
            val tagName = tag.trim('<', '>', '/').substringBefore(' ').lowercase(Locale.ROOT)
            when (tagName) {
                "script", "style" -> skipDepth++
                "/script", "/style" -> if (--skipDepth < 0) skipDepth = 0
            }
        }
        return output.toString()
    }

    // Translates only the part between leading and trailing whitespace.
    suspend fun translateTrimmed(context: Context, text: String, skip: Boolean): String {
        if (skip || text.isBlank()) return text
        var leading = 0
        // Example: "  Hi \n" gives prefix "  ", body "Hi" and suffix " \n", so the spacing around
        // the text survives translation.
        while (leading < text.length && text[leading].isWhitespace()) leading++
        val prefix = if (leading >= text.length) text else text.substring(0, leading)
        var trailing = text.length - 1
        while (trailing > -1 && text[trailing].isWhitespace()) trailing--
        val suffix = if (trailing > -1) text.substring(trailing + 1) else text
        val body = text.substring(prefix.length, text.length - suffix.length)
        if (body.isBlank()) return text
        val translated = translateInBackground(context, body)
        return prefix + translated + suffix
    }

    @JvmStatic
    suspend fun translateInBackground(context: Context, text: String): String =
        withContext(Dispatchers.IO) { TranslationFetcher(context, text) }
}
