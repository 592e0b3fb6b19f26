package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Hands a request's result, with the call's options, to source. */
public final class ResultForwarder {
    public final TaskCompletionSource source;
    public final Object options;

    public ResultForwarder(TaskCompletionSource source, Object options) {
        this.source = source;
        this.options = options;
    }
}
