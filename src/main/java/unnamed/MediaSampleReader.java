/*
 * Interface for reading samples into a DecoderInputBuffer, skipping by position, and checking
 * readiness or raised errors.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;

public interface MediaSampleReader {
    boolean isReady();

    void maybeThrowError();

    int readData(FormatHolder playbackDispatcher, DecoderInputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
