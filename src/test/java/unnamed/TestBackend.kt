package unnamed

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.BackendStandIn

/**
 * One backend stand-in for the whole test run (ApiClient reads its hosts once), and the waits of
 * the tests whose jobs run on background threads. Tests that change an account register their own.
 */
object TestBackend {
    private var current: BackendStandIn? = null

    val standIn: BackendStandIn
        get() = current ?: start(0)

    /** Starts the stand-in (again, after a test stopped it) on port, 0 for any free one. */
    fun start(port: Int): BackendStandIn = BackendStandIn.start(port).also {
        current = it
        System.setProperty("valvanix.api.hosts", it.baseUrl)
        System.setProperty("valvanix.api.fallback", it.baseUrl)
    }

    private var registered = 0

    class Account(val token: String, val userId: Int, val email: String) {
        val username: String get() = email.substringBefore("@")
    }

    /** A new account on the stand-in, with the password "secret-pass". */
    fun newAccount(): Account {
        standIn
        val email = "u${++registered}-${System.nanoTime()}@example.com"
        return runBlocking {
            ApiClient.postWithFallback("api/auth/register", null, ApiClient.jsonOf("email" to email, "password" to "secret-pass")) {
                Account(it.getString("token"), it.getInt("userId"), email)
            }.getOrThrow()
        }
    }

    /**
     * Robolectric has no AndroidKeyStore, which the encrypted auth store needs: the tests keep the
     * auth values in plain preferences of the same name instead.
     */
    fun plainSecurePrefs(context: Context) {
        AppPreferences.encryptedPrefs = context.getSharedPreferences("valvanix_secure_prefs", Context.MODE_PRIVATE)
    }

    /** Runs the main looper until done() holds, while the jobs' IO threads work; fails after 10 s. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting until $what")
    }
}
