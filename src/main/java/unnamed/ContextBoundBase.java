package unnamed;

import android.content.Context;

/** A helper bound to a context, with the delegate it calls through. */
public abstract class ContextBoundBase {
    public final Context context;
    public final DelegateTarget delegate;

    public ContextBoundBase(Context context, DelegateTarget delegate) {
        this.context = context;
        this.delegate = delegate;
    }
}
