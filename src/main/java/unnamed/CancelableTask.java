/*
 * A prioritized task that can be started, canceled, or enqueued with a context and callback.
 */
package unnamed;

public interface CancelableTask {
    Class getTargetClass();

    void cancel();

    void start();

    void enqueue(TaskContext taskContext, TaskCallback taskCallback);

    int getPriority();
}
