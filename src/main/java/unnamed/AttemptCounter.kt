package unnamed

import android.content.Context

/**
 * Rate limiter of the account forms, kept in the "rate_limiter" preferences: "<key>_n" counts the
 * failed attempts and "<key>_t" holds the time of the last one. From the fifth failure on, the form
 * is locked for a minute after the last failure; a success removes both keys. record, increment
 * and recordAttempt are one member, and so are getCount, attemptCount and getAttempts.
 */
object AttemptCounter {
    private const val MAX_ATTEMPTS = 5
    private const val LOCK_MS = 60_000L

    private fun prefs(ctx: Context) = ctx.getSharedPreferences("rate_limiter", Context.MODE_PRIVATE)

    @JvmStatic
    fun record(ctx: Context, key: String) {
        val prefs = prefs(ctx)
        prefs.edit().putInt("${key}_n", prefs.getInt("${key}_n", 0) + 1).putLong("${key}_t", System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun increment(ctx: Context, key: String) = record(ctx, key)

    @JvmStatic
    fun recordAttempt(ctx: Context, key: String) = record(ctx, key)

    /** Seconds left until the form may be tried again; 0 when it is not locked. An ended lock starts a new count. */
    @JvmStatic
    fun getCount(ctx: Context, key: String): Int {
        val prefs = prefs(ctx)
        if (prefs.getInt("${key}_n", 0) < MAX_ATTEMPTS) return 0
        val left = prefs.getLong("${key}_t", 0L) + LOCK_MS - System.currentTimeMillis()
        if (left <= 0L) {
            prefs.edit().remove("${key}_n").remove("${key}_t").apply()
            return 0
        }
        return ((left + 999L) / 1000L).toInt()
    }

    @JvmStatic
    fun attemptCount(ctx: Context, key: String): Int = getCount(ctx, key)

    @JvmStatic
    fun getAttempts(ctx: Context, key: String): Int = getCount(ctx, key)
}
