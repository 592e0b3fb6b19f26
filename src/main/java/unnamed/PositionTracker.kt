package unnamed

/** The last playing position and when it last moved, for the stall check. */
class PositionTracker {
    @JvmField var lastPositionMs = -1L
    @JvmField var lastMovedAt = 0L

    fun update(positionMs: Long) {
        if (positionMs != lastPositionMs) {
            lastPositionMs = positionMs
            lastMovedAt = System.currentTimeMillis()
        }
    }

    fun reset() {
        lastPositionMs = -1L
        lastMovedAt = 0L
    }
}
