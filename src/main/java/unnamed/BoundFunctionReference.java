package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound callable reference (receiver::method): Kotlin's FunctionReferenceImpl, which keeps the
 * receiver, owner, name and signature for equals, toString and reflection.
 */
public abstract class BoundFunctionReference extends FunctionReferenceImpl {
    public BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
