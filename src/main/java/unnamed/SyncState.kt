package unnamed

/** The state a sign-out's history sync reports to its callback. */
enum class SyncState { SYNCED }
