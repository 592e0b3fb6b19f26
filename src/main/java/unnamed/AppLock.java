package unnamed;

import android.content.Context;

/**
 * The app lock set by the remote config (lock_enabled, lock_generation, lock_pass_hashes).
 * The lock screen stores the generation it was last unlocked for under "lock_unlocked_generation"
 * in valvanix_prefs; raising lock_generation on the server asks for the password again.
 */
public final class AppLock {

    private AppLock() {
    }

    /**
     * True when the lock is on, has at least one password hash, and this device has not been
     * unlocked for the current generation. With no hashes no password could be accepted, so the
     * lock is not shown.
     */
    public static boolean isLockRequired(Context ctx) {
        AppConfig config = RemoteConfigCache.getConfig(ctx);
        if (!config.lockEnabled || config.lockPassHashes.isEmpty()) {
            return false;
        }
        int unlockedGeneration = AppPreferences.getPrefs(ctx).getInt("lock_unlocked_generation", -1);
        return unlockedGeneration != config.lockGeneration;
    }
}
