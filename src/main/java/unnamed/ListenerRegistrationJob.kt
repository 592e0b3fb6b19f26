/*
 * Registers a listener that forwards tracker state into the producer channel: the first listener
 * starts tracking, each newly added one gets the current state at once, and it is removed when the
 * channel closes.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun listenerRegistrationJob(target: ProducerScope<Any>, controller: TrackerController) {
	val listener = TrackerListener(controller, target)
	val tracker = controller.tracker

	synchronized(tracker.lock) {
		if (tracker.listeners.add(listener)) {
			if (tracker.listeners.size == 1) {
				tracker.currentState = tracker.readState()
				tracker.startTracking()
			}
			listener.onStateChanged(tracker.currentState)
		}
	}
	
	target.awaitClose { controller.tracker.removeListener(listener) }
}
