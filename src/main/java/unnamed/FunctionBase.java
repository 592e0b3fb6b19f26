package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * A function object with a fixed arity: kotlin.jvm.internal.Lambda, whose getArity and toString
 * it keeps.
 */
public abstract class FunctionBase extends Lambda {
    public FunctionBase(int arity) {
        super(arity);
    }
}
