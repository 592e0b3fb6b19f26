package unnamed;

import java.util.ArrayList;

/**
 * A task over a source: its kind, whether it completed and with what result, and the listeners
 * told when it does.
 */
public abstract class TaskBase {
    public final Source2 source;
    public final ArrayList<TaskListener> listeners = new ArrayList<>();
    public int kind;
    public boolean completed;
    public int result;

    public TaskBase(Source2 source) {
        this.source = source;
    }

    public abstract void complete(int result);
}
