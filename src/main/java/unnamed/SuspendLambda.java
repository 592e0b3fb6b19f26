package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The suspend lambda base under its Kotlin name, written once as ArityLambda (see Ee0). It is not
 * the stdlib class itself, because that one implements Function parameterized with Object. A Java
 * subclass of it cannot also implement the raw Function2 that callers name.
 */
public abstract class SuspendLambda extends ArityLambda {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
