/*
 * Asks the current API host's /api/update endpoint whether a newer build exists and turns the JSON
 * reply into NoUpdate, Available or Failed. The suspend check does its blocking HTTP work on the
 * IO dispatcher. The activity form launches updateCheck in the lifecycle scope, so the check is
 * cancelled when the activity is destroyed. fetchUpdateInfo forwards to the suspend check.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal object UpdateChecker {
    /**
     * The local build number that the server's versionCode is compared against.
     */
    private const val currentVersionCode = 157

    suspend fun check(): UpdateCheckResult = withContext(Dispatchers.IO) {
        runCatching {
            val url = URL("${ApiClient.currentHost}/api/update")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000

            // Any status other than 200 gives Failed, after closing the error stream and releasing
            // the connection; a network error thrown by responseCode ends in Failed through
            // getOrElse.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                conn.errorStream?.close()
                conn.disconnect()
                return@withContext UpdateCheckResult.Failed
            }

            val raw = conn.inputStream.use { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
            }
            val json = ParsedJson(raw)
            // If "available" is missing or false, the result is NoUpdate whatever versionCode
            // says.
            if (!json.optBoolean("available", false)) return@withContext UpdateCheckResult.NoUpdate
            val remoteCode = json.optInt(0, "versionCode")
            // Only a strictly larger code counts: a remote 158 against 157 is Available, while 157
            // or lower is NoUpdate.
            if (remoteCode <= currentVersionCode) return@withContext UpdateCheckResult.NoUpdate

            // versionName falls back to the code as text, e.g. "158"; apkUrl and notes fall back
            // to empty strings.
            UpdateCheckResult.Available(
                AvailableUpdate(
                    versionCode = remoteCode,
                    versionName = json.optString("versionName", remoteCode.toString()),
                    apkUrl = json.optString("apkUrl", ""),
                    notes = json.optString("notes", "")
                )
            )
        }.getOrElse { e ->
            e.message
            // Any exception, such as a timeout, a failed connection or a bad body, becomes Failed
            // with no details kept.
            UpdateCheckResult.Failed
        }
    }

    /**
     * The form the settings row calls: checks in [activity]'s scope and shows the outcome
     * (updateCheck; [manualCheck] also reports "up to date").
     */
    @JvmStatic
    fun check(activity: ComponentActivity, manualCheck: Boolean) {
        // Returns at once; updateCheck shows the outcome later from the activity's scope.
        activity.lifecycleScope.launch { updateCheck(activity, manualCheck, null) }
    }
}

/** The check under the name the update dialog (updateCheck) fetches it by. */
suspend fun fetchUpdateInfo(): UpdateCheckResult = UpdateChecker.check()

/** The loading dialog updateCheck dismisses once the check is done. */
typealias DialogManager = DialogHost
