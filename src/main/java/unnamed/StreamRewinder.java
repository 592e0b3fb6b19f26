package unnamed;

/** Glide's data rewinder: reset rewinds the stream and hands it back, cleanup lets it go. */
public interface StreamRewinder {
    Object reset();

    void cleanup();
}
