package unnamed;

/** One segment of a buffered channel's cell list: its id, the previous segment and its channel. */
public class ChannelSegment {
    public final long id;
    public final ChannelSegment prev;
    public final ChannelSegmentBase channel;
    public final int pointers;

    public ChannelSegment(long id, ChannelSegment prev, ChannelSegmentBase channel, int pointers) {
        this.id = id;
        this.prev = prev;
        this.channel = channel;
        this.pointers = pointers;
    }
}
