package unnamed;

/** Told when a task completes; it is handed itself. */
public interface TaskListener {
    void update(TaskListener listener);
}
