package unnamed;

/**
 * Receiver of a bound error reference (OverrideConfigurationAction case 8): gets the throwable.
 */
public interface ErrorSink {
    void onError(Throwable error);
}
