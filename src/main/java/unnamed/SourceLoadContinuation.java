/*
 * Holds the resume state for a suspended gd.A call. invokeSuspend stores the delivered result,
 * sets the top bit of label and calls gd.A again with this object. A COROUTINE_SUSPENDED marker
 * passes straight through; any other outcome is wrapped in yg.
 */
package unnamed;

public final class SourceLoadContinuation extends ul {
    public Object result;
    public final gd owner;
    public int label;

    public SourceLoadContinuation(gd abstractChannel, sl continuation) {
        super(continuation);
        this.owner = abstractChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = gd.A(this.owner, this);
        if (outcome == Wl.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yg(outcome);
    }
}
