package unnamed;

/**
 * Source of samples: it reports readiness and errors, and reads or skips data.
 */
public interface MediaSampleReader {
    boolean isReady();

    void maybeThrowError();

    int readData(kH0 playbackDispatcher, An buffer, int readFlags);

    int skipData(long positionUs);
}
