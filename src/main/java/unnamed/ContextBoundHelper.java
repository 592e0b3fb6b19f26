/*
 * Abstract ContextBoundBase subclass that passes its context and delegate unchanged to the
 * superclass.
 */
package unnamed;

import android.content.Context;

public abstract class ContextBoundHelper extends ContextBoundBase {
    public ContextBoundHelper(Context context, DelegateTarget delegate) {
        super(context, delegate);
    }
}
