/*
 * A two-argument function reference to createSegment. Given a segment id and the previous
 * ChannelSegment, it builds the next segment. The new segment shares the previous segment's
 * channel and is constructed with a final argument of 0.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The signature string and arity 2 describe the referenced function to the FunctionReferenceImpl
 * base.
 */
public final class CreateSegmentReference extends FunctionReferenceImpl implements Function2 {
    public static final CreateSegmentReference CREATE_SEGMENT = new CreateSegmentReference(2, ChannelSegmentKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The id arrives boxed, so any Number subtype is accepted and narrowed to long.
        long longValue = ((Number) obj).longValue();
        ChannelSegment previous = (ChannelSegment) obj2;
        ChannelSegment nullSegment = ChannelSegmentKt.NULL_SEGMENT;
        ChannelSegmentBase segmentBase = previous.channel;
        // The previous segment's channel must be non-null, because it is passed on to the new
        // segment.
        Intrinsics.checkNotNull(segmentBase);
        return new ChannelSegment(longValue, previous, segmentBase, 0);
    }
}
