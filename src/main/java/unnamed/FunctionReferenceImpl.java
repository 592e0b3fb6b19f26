package unnamed;

/**
 * Kotlin's kotlin.jvm.internal.FunctionReferenceImpl (a callable reference such as
 * ::createSegment) as a base for references that also implement a raw Function type: it keeps
 * the owner, name and signature for equals, toString and reflection. See BoundFunctionReference
 * for references with a receiver.
 */
public abstract class FunctionReferenceImpl extends kotlin.jvm.internal.FunctionReferenceImpl {
    public FunctionReferenceImpl(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public FunctionReferenceImpl(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
