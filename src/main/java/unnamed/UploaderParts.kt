package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/*
 * The pieces of datatransport's event uploader (Uploader.upload, StreamSourceTask's mode 2) with the
 * members it calls: the event store's critical section, its clean-up and the retry scheduling.
 */

/** The event store's critical section (datatransport's SynchronizationGuard). */
interface Guard {
    fun runGuarded(action: GuardedAction): Any?
}

/** The critical section can't be entered: the store stayed locked (datatransport's SynchronizationException). */
class GuardException(message: String) : RuntimeException(message)

/** A guard of one section at a time; one that waits longer than [timeoutMs] to get in throws GuardException. */
class LockingGuard(private val timeoutMs: Long) : Guard {
    private val lock = ReentrantLock()

    override fun runGuarded(action: GuardedAction): Any? {
        if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) throw GuardException("the event store stayed locked")
        try {
            return action.execute()
        } finally {
            lock.unlock()
        }
    }
}

/** The store of events waiting to be sent: cleanUp drops the expired ones and says how many. */
interface PendingStore {
    fun cleanUp(): Int
}

/** The store's work run in its critical section; kind 3, the one the uploader runs, is cleanUp. */
class StoreTask(private val store: PendingStore, private val kind: Int) : GuardedAction {
    override fun execute(): Any = store.cleanUp()
}

/** Schedules the next upload of a key's events (datatransport's WorkScheduler), handed in by the runtime. */
interface RetryScheduler {
    fun schedule(key: QueryKey, attempt: Int, force: Boolean)
}

/** Without a network, the key's upload is scheduled again for the next attempt. */
class RescheduleTask(private val batch: DeleteBatch, private val key: QueryKey, private val attempt: Int) : GuardedAction {
    override fun execute(): Any? {
        batch.scheduler.schedule(key, attempt + 1, false)
        return null
    }
}
