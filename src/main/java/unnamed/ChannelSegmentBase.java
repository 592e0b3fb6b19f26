package unnamed;

/** The buffered channel that channel segments belong to; no members are called. */
public class ChannelSegmentBase {
}
