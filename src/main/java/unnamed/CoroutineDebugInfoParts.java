package unnamed;

/** kotlinx.coroutines' artificial stack frame class (_COROUTINE): only its simple name is read. */
final class CoroutineFrameMarker {
    private CoroutineFrameMarker() {
    }
}

/** Stands for kotlin's BaseContinuationImpl, whose class name stack traces are matched against. */
abstract class ContinuationImplMarker {
    private ContinuationImplMarker() {
    }
}
