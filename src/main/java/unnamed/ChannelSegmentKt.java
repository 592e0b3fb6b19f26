package unnamed;

/** Channel segment constants: NULL_SEGMENT is the segment that stands for none. */
public final class ChannelSegmentKt {
    public static final ChannelSegment NULL_SEGMENT = new ChannelSegment(-1L, null, null, 0);

    private ChannelSegmentKt() {
    }
}
