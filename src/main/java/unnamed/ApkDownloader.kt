package unnamed

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads the app's update APK for the force-update screen. */
object ApkDownloader {
    /** The update host the config names; -Dvalvanix.downloads.url points it elsewhere. */
    private const val DOWNLOAD_HOST = "https://downloads.example"

    /**
     * Downloads [apkUrl] to the cache as update.apk, reporting percent (0 to 100) to [onProgress]
     * when the size is known, and -1 when it ends; null when the download fails.
     */
    @JvmStatic
    fun downloadUpdate(context: Context, apkUrl: String, onProgress: (Int) -> Unit): File? {
        val url = System.getProperty("valvanix.downloads.url")?.let { apkUrl.replace(DOWNLOAD_HOST, it) } ?: apkUrl
        val file = File(context.cacheDir, "update.apk")
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            try {
                if (connection.responseCode !in 200..299) return null
                val total = connection.contentLengthLong
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) onProgress((done * 100 / total).toInt())
                        }
                    }
                }
                file
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            file.delete()
            null
        } finally {
            onProgress(-1)
        }
    }
}

/** Hands a downloaded APK to the system's package installer. */
object ApkInstaller {
    @JvmStatic
    fun install(context: Context, apk: File) {
        val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".updates", apk)
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
