package unnamed;

/** ResultKt (createFailure) under the name LazyProvider calls. */
public final class ResultFactory extends ResultKt {
    private ResultFactory() {
    }
}
