/*
 * Message class whose static helpers fill an instance directly: setInfo stores a PI0 and sets bit
 * 0 of zze, and addAllSegments appends each element's k value to the WO0 list in zzi. newBuilder
 * obtains an AI0 from the default instance, which the static block registers with VO0.e.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class SegmentListMessage extends VO0 {
    private static final bP0 CONVERTER = new zI0(0);
    private static final SegmentListMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zze;
    private PI0 zzf;
    private fL0 zzg;
    private eP0 zzh = XP0.n;
    private ZO0 zzi = WO0.n;

    static {
        SegmentListMessage segmentListMessage = new SegmentListMessage();
        DEFAULT_INSTANCE = segmentListMessage;
        VO0.e(SegmentListMessage.class, segmentListMessage);
    }

    public static AI0 newBuilder() {
        return (AI0) DEFAULT_INSTANCE.j();
    }

    public static void setInfo(SegmentListMessage segmentListMessage, PI0 segmentInfo) {
        segmentListMessage.zzf = segmentInfo;
        // Only bit 0 of zze is set for zzf; other bits keep their values.
        segmentListMessage.zze |= 1;
    }

    public static void addAllSegments(SegmentListMessage segmentListMessage, ArrayList list) {
        ZO0 segments = segmentListMessage.zzi;
        // When k on the current list is false, a WO0 copy built with true as its third argument
        // replaces it before any append. Its capacity is 10 for an empty list or twice the size,
        // so 7 gives 14; doubling past Integer.MAX_VALUE turns negative and is caught by the
        // capacity check.
        if (!((hO0) segments).k) {
            WO0 intList = (WO0) segments;
            int size = intList.m;
            int capacity = size == 0 ? 10 : size + size;
            if (capacity < size) {
                throw new IllegalArgumentException();
            }
            segmentListMessage.zzi = new WO0(Arrays.copyOf(intList.l, capacity), intList.m, true);
        }
        for (lI0 segment : (ArrayList<lI0>) list) {
            ZO0 mutableSegments = segmentListMessage.zzi;
            int value = segment.k;
            ((WO0) mutableSegments).e(value);
        }
    }

    @Override
    public final Object h(int i, VO0 generatedMessage) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", WK0.class, "", EG0.s};
                SegmentListMessage segmentListMessage = DEFAULT_INSTANCE;
                return new YP0(segmentListMessage, "", objArr);
            case 3:
                return new SegmentListMessage();
            case 4:
                return new AI0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
