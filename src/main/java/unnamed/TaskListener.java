package unnamed;

/** Told when a task completes; it is handed the task. */
public interface TaskListener {
    void update(TaskBase task);
}
