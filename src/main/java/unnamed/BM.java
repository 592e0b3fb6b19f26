package unnamed;

/** Handles the system back gesture. */
public interface BM {
    void handleBackInvoked();
}
