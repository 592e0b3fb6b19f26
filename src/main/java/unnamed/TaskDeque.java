package unnamed;

import java.util.ArrayDeque;

/** The queue of tasks that an event loop (RefCountedLifecycle) runs in order. */
public final class TaskDeque extends ArrayDeque<Er> {
}
