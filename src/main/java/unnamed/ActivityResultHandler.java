package unnamed;

/** Hands an activity result to the fragment that waits for it (the fragment library's launcher callback). */
public interface ActivityResultHandler {
    void deliverPendingResult(Object result);
}
