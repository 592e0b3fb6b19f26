/*
 * A task that records one result and then tells each registered listener about it.
 */
package unnamed;

import java.util.ArrayList;

public class CompletableTask extends TaskBase {
    public int modeFlag;

    public CompletableTask(Source2 source) {
        super(source);
        if (source instanceof HttpSource) {
            // kind is 2 for an HttpSource and 3 for any other source.
            kind = 2;
        } else {
            kind = 3;
        }
    }

    @Override
    public final void complete(int result) {
        // Only the first complete call counts. Later results are dropped and no listener is told.
        if (completed) {
            return;
        }
        completed = true;
        this.result = result;
        ArrayList<TaskListener> listeners = this.listeners;
        for (TaskListener listener : listeners) {
            listener.update(this);
        }
    }
}
