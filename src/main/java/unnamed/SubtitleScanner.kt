/*
 * Searches shared external storage through MediaStore for files with common subtitle extensions,
 * newest first, and keeps up to 50 name/content-URI pairs. The list then goes to
 * applyScannedSubtitles on the main thread, even if it is empty or the query failed part way.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ui.PlayerActivity

internal suspend fun PlayerActivity.scanDeviceSubtitles() {
    val list = mutableListOf<Pair<String, Uri>>()

    // Query external storage through MediaStore.Files
    val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DISPLAY_NAME
    )
    
    // Subtitle file extensions to match
    val selection = "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.srt' OR " +
                    "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.vtt' OR " +
                    "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.ass' OR " +
                    "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.ssa' OR " +
                    "${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE '%.sub'"
                    
    // Because results are sorted by newest modification first, the 50-item cap keeps the most
    // recently changed files.
    val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

    // Query failures are ignored; whatever was collected is still applied
    runCatching {
        // SQLite LIKE ignores ASCII case, so names like "A.SRT" also match. A null cursor adds
        // nothing, and use closes the cursor even when an exception is thrown.
        contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            null,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            // A missing column throws here; runCatching absorbs it and the list stays empty.
            val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)

            // At most 50 results
            while (cursor.moveToNext() && list.size < 50) {
                val id = cursor.getLong(idColumn)
                // Rows with a null name are skipped and don't count toward the 50.
                val displayName = cursor.getString(displayNameColumn) ?: continue
                // Builds a content URI from the row id, which can be opened through the content
                // resolver.
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Files.getContentUri("external"), id
                )
                list.add(Pair(displayName, contentUri))
            }
        }
    }

    withContext(Dispatchers.Main) {
        // Inside withContext, this is the coroutine scope, so the activity is passed by its label.
        applyScannedSubtitles(list, this@scanDeviceSubtitles)
    }
}
