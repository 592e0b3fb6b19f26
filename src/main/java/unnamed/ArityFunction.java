package unnamed;

/**
 * kotlin.jvm.internal.Lambda under another name (see FunctionBase): a function object that knows
 * its arity.
 */
public abstract class ArityFunction extends FunctionBase {
    public ArityFunction(int arity) {
        super(arity);
    }
}
