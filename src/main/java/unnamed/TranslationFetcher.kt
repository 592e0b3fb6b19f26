/*
 * Translates UI text into the user's chosen language. The input comes back unchanged when it is
 * blank, when the language is English or empty, or when every lookup fails. Single-line text is
 * looked up in a memory cache, then in persisted preferences, then at an online endpoint, then
 * through HtmlTranslator.translateText. Persisted hits are promoted to memory, and network or
 * fallback results are stored in both caches. Multi-line text is split, and each non-blank line is
 * translated on its own. While HtmlTranslator.ready is set, the online endpoint is skipped.
 */
package unnamed

import android.content.Context

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.delay

    suspend fun fetchTranslation(context: Context, text: String): String? {
        return when {
            StringUtils.isBlank(text) -> text
            !StringUtils.containsChar(text, '\n') -> {
                val pref = context.applicationContext.getSharedPreferences("valvanix_prefs", 0)
                // A missing or "system" value means the device locale's language code, for example
                // "de" on a German device.
                val pref1 = pref.getString("language", "system") ?: "system"
                when (val lang = (if (pref1.equals("system")) Locale.getDefault().language else pref1)) {
                    "en" -> text
                    else -> {
                        if (StringUtils.isBlank(lang)) {
                            text
                        } else {
                            // The key joins language and text, for example "fr::Play", so one text
                            // can be cached for several languages.
                            val key = "$lang::$text"
                            val cached = HtmlTranslator.cache[key]
                            if (cached != null) cached
                            else {
                                val storage = context.applicationContext.getSharedPreferences("valvanix_translations", 0)
                                val trimmed1 = storage.getString(key, null)
                                if (trimmed1 != null) {
                                    HtmlTranslator.cache[key] = trimmed1
                                    trimmed1
                                } else {
                                    // The online endpoint is only tried until the fallback has been switched on
                                    for (boolean in 0 until if (!HtmlTranslator.ready) 1 else 0) {
                                        val translatedText = try {
                                            val encoded = URLEncoder.encode(text, "UTF-8")
                                            // The endpoint base can be replaced through the
                                            // valvanix.translate.url system property.
                                            val body = RequestBuilder()
                                                .url((System.getProperty("valvanix.translate.url") ?: "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=auto&tl=" + lang + "&dt=t&q=" + encoded)
                                                .header("User-Agent", "Mozilla/5.0")
                                                .build()
                                            HtmlTranslator.client.newCall(body).execute().use { response ->
                                                val string = response.body?.string()
                                                if (response.isSuccessful && string != null) {
                                                    if (StringUtils.isBlank(string)) null
                                                    else {
                                                        // Takes the first element of the reply as a list of
                                                        // segments and concatenates the first string of each
                                                        // one into the result.
                                                        val unsafe = JsonArray(string).getArray(0)
                                                        val builder = java.lang.StringBuilder()
                                                        for (int in 0 until unsafe.items.size) {
                                                            builder.append(unsafe.getArray(int).getString(0))
                                                        }
                                                        val joined = builder.toString()
                                                        if (StringUtils.isBlank(joined)) null else joined
                                                    }
                                                } else null
                                            }
                                        } catch (e: Throwable) {
                                            null
                                        }
                                        if (translatedText != null) {
                                            HtmlTranslator.cache[key] = translatedText
                                            context.applicationContext.getSharedPreferences("valvanix_translations", 0)
                                                .edit().putString(key, translatedText).apply()
                                            return translatedText
                                        }
                                        if (boolean < 0) {
                                            delay((boolean + 1) * 800L)
                                        }
                                    }
                                    // Reached when the online request gave nothing or was skipped;
                                    // from then on, calls go straight to translateText.
                                    HtmlTranslator.ready = true
                                    val translation = HtmlTranslator.translateText(text, lang)
                                    // A null fallback result returns the original text and caches
                                    // nothing, so the next call tries again.
                                    if (translation != null) {
                                        HtmlTranslator.cache[key] = translation
                                        context.applicationContext.getSharedPreferences("valvanix_translations", 0)
                                            .edit().putString(key, translation).apply()
                                        translation
                                    } else text
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Each line is translated separately and rejoined with "\n", so blank lines and
                // the line count survive. For example, "Play\n\nStop" gives three entries, with
                // the middle one left untouched.
                val lines = StringUtils.lines(text)
                val arrayList = ArrayList<String>(lines.size)
                for (line in lines) {
                    arrayList.add(
                        if (!StringUtils.isBlank(line)) HtmlTranslator.translateInBackground(context, line)
                        else line
                    )
                }
                arrayList.joinToString("\n")
            }
        }
    }

/** fetchTranslation under the name HtmlTranslator calls it by; the text itself when it has none. */
suspend fun TranslationFetcher(context: Context, text: String): String = fetchTranslation(context, text) ?: text
