package unnamed;

/** Glide's SizeReadyCallback: told the size that a target wants. */
public interface SizeCallback {
    void onSizeReady(int width, int height);
}
