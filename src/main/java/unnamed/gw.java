package unnamed;

/** The media3 player under its short name: position, play-when-ready and stop. */
public interface gw {
    /** The current position in ms. */
    long B();

    /** Sets play-when-ready. */
    void X(boolean playWhenReady);

    /** Whether the player plays when ready. */
    boolean H();

    /** Stops playback. */
    void d0();
}
