package unnamed;

/**
 * kotlin.jvm.internal.Lambda under its obfuscated name: the base of compiled lambdas, which knows
 * its arity (see FunctionBase).
 */
public abstract class UI extends FunctionBase {
    public UI(int arity) {
        super(arity);
    }
}
