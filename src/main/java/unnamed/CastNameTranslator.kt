/*
 * Puts translated names on a cast list. Each member of originalCast is looked up concurrently on
 * the IO dispatcher, and the results are applied to castList by id. In between, a dirty
 * LatinNameCache is written to shared preferences.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.valvanix.playerz.ValvaNixApplication
import org.valvanix.playerz.api.CastMember

suspend fun CastNameTranslator(
    coroutineScope: CoroutineScope,
    originalCast: List<CastMember>,
    castList: List<CastMember>
): List<CastMember> {
    val translatedNames = originalCast.map { c ->
        coroutineScope.async(Dispatchers.IO) { CastMemberInfoLoader(c) }
    }.awaitAll().toMap()

    if (LatinNameCache.dirty) {
        // The flag is cleared before writing, so a failed write is not retried until dirty is set
        // again.
        LatinNameCache.dirty = false
        try {
            val json = UG()
            for ((id, name) in LatinNameCache.names) {
                json.y(name, id.toString())
            }
            ValvaNixApplication.instance.getSharedPreferences("tmdb_latin_names", Context.MODE_PRIVATE)
                .edit()
                .putString("data", json.toString())
                .apply()
        } catch (e: Throwable) {
            // Persisting the name cache is best-effort.
        }
    }

    // Members with no looked-up name are returned unchanged.
    return castList.map { c ->
        val translated = translatedNames[c.id]
        if (translated != null) {
            c.copy(name = translated)
        } else {
            c
        }
    }
}
