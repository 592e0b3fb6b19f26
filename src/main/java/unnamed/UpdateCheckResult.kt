package unnamed

/** What the update check found: UpdateAvailable, UpdateUpToDate, or UpdateUnavailable when it failed. */
sealed class UpdateCheckResult {
    /** The outcomes under the names UpdateChecker.check gives them. */
    companion object {
        val Failed: UpdateCheckResult get() = UpdateUnavailable
        val NoUpdate: UpdateCheckResult get() = UpdateUpToDate
        fun Available(info: AvailableUpdate): UpdateCheckResult = UpdateAvailable(info)
    }
}

class UpdateAvailable(val info: AvailableUpdate) : UpdateCheckResult()

object UpdateUpToDate : UpdateCheckResult()

object UpdateUnavailable : UpdateCheckResult()

/** A newer release: its code, name, download address and release notes. */
data class AvailableUpdate(val versionCode: Int, val versionName: String, val apkUrl: String, val notes: String) {
    /** versionName and notes under the names the update dialog reads. */
    val version: String get() = versionName
    val releaseNotes: String get() = notes
}
