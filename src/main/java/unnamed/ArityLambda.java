/*
 * Abstract base that keeps a fixed arity given at construction and reports it through getArity.
 * Either constructor accepts the completion, and toString switches on whether one is present.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ArityLambda extends ul implements Sz {
    private final int arity;

    public ArityLambda(int arity, sl continuation) {
        super(continuation);
        this.arity = arity;
    }

    // create() gets its completion from Kotlin code as a Continuation, which need not be an sl.
    public ArityLambda(int arity, Continuation continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Without a completion, the text comes from z40.a applied to this object; with one, the
        // inherited rendering is used.
        if (getCompletion() == null) {
            v40.a.getClass();
            String renderLambdaToString = z40.a(this);
            CG.d(renderLambdaToString, "renderLambdaToString(...)");
            return renderLambdaToString;
        } else {
            return super.toString();
        }
    }
}
