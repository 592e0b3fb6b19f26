/*
 * Stand-in for ML Kit on-device translation (com.google.mlkit:translate), which no registry here
 * serves: only the members HtmlTranslator calls. It holds no translation model and translates
 * nothing: fetching a model fails, so HtmlTranslator.translateOnDevice answers null and the app
 * keeps the text it has, as on a device where the model can't be downloaded.
 */
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import java.util.Locale

object TranslateLanguage {
    /** The language code of [tag] ("de" for "de-AT"), or null when the tag names no language. */
    @JvmStatic
    fun fromLanguageTag(tag: String): String? =
        Locale.forLanguageTag(tag).language.takeIf { it.length == 2 }
}

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = ""
        private var target = ""
        fun setSourceLanguage(language: String) = apply { source = language }
        fun setTargetLanguage(language: String) = apply { target = language }
        fun build() = TranslatorOptions(source, target)
    }
}

class Translator internal constructor(val options: TranslatorOptions) : AutoCloseable {
    /** Fails: there is no model to download here. */
    fun downloadModelIfNeeded(conditions: DownloadConditions): Task<Void> = Tasks.forException(noModel())

    fun translate(text: String): Task<String> = Tasks.forException(noModel())

    override fun close() = Unit

    private fun noModel() = IllegalStateException(
        "No translation model for ${options.sourceLanguage} -> ${options.targetLanguage} (ML Kit stand-in)"
    )
}

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions) = Translator(options)
}
