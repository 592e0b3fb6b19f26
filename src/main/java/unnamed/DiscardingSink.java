package unnamed;

/**
 * Sink that drops all written data. write skips byteCount bytes so the source is still consumed.
 */
public final class DiscardingSink implements BufferSink {
    @Override
    public final FileCodec timeout() {
        return FileCodec.NONE;
    }

    @Override
    public final void write(BufferSource source, long byteCount) {
        CG.e(source, "source");
        source.skip(byteCount);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
