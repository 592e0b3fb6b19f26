package unnamed

import android.content.Context

/**
 * Wipes the account's data kept on this device (watch history, My List, watch progress and
 * resume points) once the account is signed out, refused by the server or deleted. clear and
 * perform are clearLocalData under the names of its Kotlin callers (AccountCleanup, AccountCache,
 * SessionCleanup).
 */
object SyncHelper {
    @JvmStatic
    fun clearLocalData(ctx: Context) {
        HistoryStore.save(ctx, emptyList())
        MyListStore.saveItems(ctx, emptyList())
        AppPreferences.clearResumeAndProgress(ctx)
    }

    @JvmStatic
    fun clear(ctx: Context) = clearLocalData(ctx)

    @JvmStatic
    fun perform(ctx: Context) = clearLocalData(ctx)
}

typealias AccountCleanup = SyncHelper
typealias AccountCache = SyncHelper
typealias SessionCleanup = SyncHelper
typealias AccountService = ApiClient
typealias AuthManager = AppPreferences
