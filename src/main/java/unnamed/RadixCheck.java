package unnamed;

/** RadixChecks under another name. */
public final class RadixCheck extends RadixChecks {
    private RadixCheck() {
    }
}
