package unnamed

import kotlinx.coroutines.channels.ProducerScope

/** WorkManager's constraint controller as listenerRegistrationJob uses it: the tracker it follows. */
class TrackerController(val tracker: Tracker) {
    /**
     * WorkManager's ConstraintTracker: the current state of one constraint, told to each listener
     * while any listens (tracking starts with the first and stops after the last).
     */
    abstract class Tracker {
        val lock = Any()
        val listeners = LinkedHashSet<TrackerListener>()
        var currentState: Any? = null

        abstract fun readState(): Any?
        abstract fun startTracking()
        abstract fun stopTracking()

        fun removeListener(listener: TrackerListener) {
            synchronized(lock) {
                if (listeners.remove(listener) && listeners.isEmpty()) {
                    stopTracking()
                }
            }
        }
    }
}

/** Sends each state of the controller's tracker into the producer's channel. */
class TrackerListener(val controller: TrackerController, val target: ProducerScope<Any>) {
    fun onStateChanged(state: Any?) {
        if (state != null) {
            target.trySend(state)
        }
    }
}
