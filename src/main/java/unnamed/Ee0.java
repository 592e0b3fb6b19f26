package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Other name of the suspend lambda base (kotlin.coroutines.jvm.internal.SuspendLambda), written
 * once as ArityLambda: super(arity, completion). Subclasses give create, invoke and invokeSuspend.
 */
public abstract class Ee0 extends ArityLambda {
    public Ee0(int arity, Continuation completion) {
        super(arity, completion);
    }
}
