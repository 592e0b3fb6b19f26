package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startStandIn() {
            TestBackend.standIn
        }
    }

    @Test
    fun savedHistoryEntryIsReadBack() = runBlocking {
        // A fresh account, so the single saved entry is the only history read back.
        val account = TestBackend.newAccount()
        // Login answers with JSON whose "token" field the lambda passed to send extracts.
        val token = ApiClient.send("api/auth/login", null, ApiClient.jsonOf("email" to account.email, "password" to "secret-pass")) {
            JsonBody(it).getString("token")
        }.getOrThrow()
        val entry = HistoryEntry(550, "movie", "Fight Club", null, "1999", 1_720_000_000_000L)
        assertTrue(ApiClient.updateHistoryEntry(entry, token, false).isSuccess)

        val history = ApiClient.fetch("api/history", token) { JsonBody(it) }.getOrThrow().getObjects("items").map { HistoryEntry.fromJson(it) }
        assertEquals(entry, history.first())
        assertEquals(1, history.size)
    }

    @Test
    fun httpErrorBecomesApiErrorWithItsCode() = runBlocking {
        val wrong = ApiClient.send("api/auth/login", null, ApiClient.jsonOf("email" to "demo@example.com", "password" to "nope")) { it }
        val error = wrong.exceptionOrNull() as ApiError
        // A wrong password gives 401 with the backend's message, and an unknown token also maps to
        // 401, read here through statusCode.
        assertEquals(401, error.code)
        assertEquals("Incorrect email or password", error.message)

        val unknownToken = ApiClient.changePassword("no-such-token", "a", "b").exceptionOrNull() as ApiError
        assertEquals(401, unknownToken.statusCode)
    }

    @Test
    fun emptyResultIsAnEmptyList() = runBlocking {
        // The test relies on tok-new-2 belonging to an account with nothing saved.
        val history = ApiClient.fetch("api/history", "tok-new-2") { JsonBody(it) }.getOrThrow()
        assertTrue(history.getObjects("items").isEmpty())
        // Even with no items, the answer carries libraryVersion 3.
        val versions = ApiClient.fetchWithTimeout(Long.MAX_VALUE, "tok-new-2", "dev-1", "phone", false).getOrThrow()
        assertTrue(versions.items.isEmpty())
        assertEquals(3L, versions.libraryVersion)
    }
}
