/*
 * Bundles unrelated zero-argument actions into one callable, where an integer case fixed at
 * construction picks the action and a single untyped target supplies its input. invoke casts the
 * target to whatever type the chosen case expects, so a mismatched pairing only fails, with
 * ClassCastException, when the lambda runs. Some cases return a value, such as an iterator, a
 * stored preference, a database helper or certificates. Others act on an activity and return Unit.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.velretia.streamflix.providers.Provider
import com.velretia.streamflix.providers.ProviderConfigUrl
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.valvanix.playerz.ui.AccountActivity
import org.valvanix.playerz.ui.DetailActivity
import org.valvanix.playerz.ui.HistoryActivity
import org.valvanix.playerz.ui.RegisterActivity

// Several no-argument lambda bodies sharing one class, selected by caseIndex.
class DispatchLambda (val target: Any?, val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Case 9 returns the target unchanged; any other unlisted index, negative included, yields a
     * null array as long as the target array.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val instance = target as AccountActivity
            val token = AppPreferences.getAuthToken(instance)
            // Without a token nothing launches; lifecycleScope cancels the coroutine when the
            // activity is destroyed.
            if (token != null) {
                instance.lifecycleScope.launch { RemoveAvatarCoroutine(token, instance) }
            }
            Unit
        }
        1 -> (target as Array<*>).iterator()
        2 -> (target as Iterable<*>).iterator()
        3 -> {
            val ctx = (target as DetailActivity).applicationContext
            // Yields 0 when the key was never written.
            ctx.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE).getInt("layout_generation", 0)
        }
        4 -> {
            val config = target as DatabaseConfig
            val factory = MultiAdapter(2)
            // Only a non-null name with inNoBackupDir set is redirected; for example "a.db"
            // becomes an absolute path under noBackupFilesDir.
            val helper = if (config.fileName == null || !config.inNoBackupDir) {
                SqliteHelper(config.context, config.fileName, factory, config.errorHandler, config.fallbackToMemory)
            } else {
                SqliteHelper(
                    config.context,
                    File(config.context.noBackupFilesDir, config.fileName).absolutePath,
                    factory,
                    config.errorHandler,
                    config.fallbackToMemory,
                )
            }
            helper.also { it.setWriteAheadLoggingEnabled(config.enableWriteAheadLogging) }
        }
        5 -> {
            val activity = target as HistoryActivity
            activity.runOnUiThread(HistoryRunnable(activity, 3))
            Unit
        }
        6 -> {
            val provider = target as Provider
            // runBlocking holds the calling thread until the block completes; other providers give
            // null.
            if (provider is ProviderConfigUrl) runBlocking { UrlChangeHandler(provider) } else null
        }
        7 -> {
            // The !! throws when no chain exists, and the cast throws for any non-X.509
            // certificate.
            val chain = (target as SessionResponse).chain!!
            chain.certificates().map { it as X509Certificate }
        }
        8 -> {
            IntentUtils.navigateTo(target as RegisterActivity)
            Unit
        }
        9 -> target
        10 -> {
            val spec = target as ConnectionSpec
            SessionHelper.openSession(spec, spec.kind)
        }
        11 -> (target as ResultHolder).value
        else -> arrayOfNulls<TargetItem>((target as Array<*>).size)
    }
}
