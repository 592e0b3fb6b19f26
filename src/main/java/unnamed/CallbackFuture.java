package unnamed;

/** A future that an HTTP call's callback completes with its response or a FutureFailure. */
public final class CallbackFuture extends BaseFuture {
}
