/*
 * Serves the single sample held by a SingleSamplePeriod as a small state machine. State 0 still
 * owes the format, state 1 has sent it and waits for the sample, and state 2 has delivered or
 * skipped the sample, after which every read sets flag 4 and returns -4. Each read or skip first
 * reports the format downstream, once only. Readiness and errors come from the owning period.
 */
package unnamed;

public final class ChunkSampleStream implements MediaSampleReader {
    public final SingleSamplePeriod owner;
    public int state;
    public boolean formatSent;

    public ChunkSampleStream(SingleSamplePeriod media) {
        this.owner = media;
    }

    @Override
    public final void maybeThrowError() {
        SingleSamplePeriod period = this.owner;
        // When load errors are treated as end of stream, loader errors are not rethrown.
        if (!period.treatLoadErrorsAsEndOfStream) {
            period.loader.maybeThrowError();
        }
    }

    @Override
    public final boolean isReady() {
        return this.owner.loadingFinished;
    }

    @Override
    public final int skipData(long timeUs) {
        maybeNotifyDownstreamFormat();
        // Any positive time skips the sample, returning 1 the first time and 0 afterwards; zero or
        // a negative time skips nothing.
        if (timeUs <= 0 || this.state == 2) {
            return 0;
        } else {
            this.state = 2;
            return 1;
        }
    }

    @Override
    public final int readData(PlaybackDispatcher formatHolder, DecoderBuffer buffer, int flags) {
        maybeNotifyDownstreamFormat();
        boolean isReady = this.owner.loadingFinished;
        // Loading that finished without data moves straight to state 2, so the reader gets flag 4
        // rather than a read of missing data.
        if (isReady && this.owner.sampleData == null) {
            this.state = 2;
        }
        int i = this.state;
        if (i == 2) {
            buffer.addFlag(4);
            return -4;
        } else if ((flags & 2) != 0 || i == 0) {
            // Reached when flag bit 2 is set or in state 0, so bit 2 re-sends the format even
            // mid-stream; the return is -5.
            formatHolder.format = this.owner.format;
            this.state = 1;
            return -5;
        } else if (!isReady) {
            return -3;
        } else {
            this.owner.sampleData.getClass();
            buffer.addFlag(1);
            buffer.timeUs = 0L;
            // Flag bit 4 leaves the data unwritten, while the buffer still gets flag 1, time 0 and
            // a return of -4.
            if ((flags & 4) == 0) {
                buffer.ensureSpaceForWrite(this.owner.sampleSize);
                buffer.data.put(this.owner.sampleData, 0, this.owner.sampleSize);
            }
            // Without flag bit 1 the sample counts as consumed; with it, a later read can deliver
            // the sample again.
            if ((flags & 1) == 0) {
                this.state = 2;
            }
            return -4;
        }
    }

    public final void maybeNotifyDownstreamFormat() {
        if (!this.formatSent) {
            this.owner.eventDispatcher.downstreamFormatChanged(MimeTypeUtils.getTrackType(this.owner.format.sampleMimeType), this.owner.format, 0, null, 0L);
            this.formatSent = true;
        }
    }
}
