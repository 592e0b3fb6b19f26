package unnamed;

/**
 * Batches consecutive range notifications of the same kind before forwarding them downstream.
 */
public final class ChangeBatcher implements PairCallback {
    public final PairCallback downstream;
    public int pendingType = 0; // 0: None, 1: Move, 2: Insert, 3: Remove
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingData = null;

    public ChangeBatcher(AdapterPairCallback callback) {
        this.downstream = callback;
    }

    /**
     * Forwards the held range, if any, and clears it. Every different kind of notification calls
     * this first, so downstream sees events in order.
     */
    public void dispatchPending() {
        if (pendingType == 0) return;
        switch (pendingType) {
            case 1: downstream.onRangeMoved(pendingPosition, pendingCount); break;
            case 2: downstream.onRangeInserted(pendingPosition, pendingCount); break;
            case 3: downstream.onRangeRemoved(pendingPosition, pendingCount); break;
        }
        pendingData = null;
        pendingType = 0;
    }

    @Override
    public void onRangeInserted(int position, int count) {
        // Merges an insert that starts inside or right after the held range. Example: held
        // (5,2), insert (6,2); 5<=6<=7, giving (5,4).
        if (pendingType == 2 && position >= pendingPosition && position <= pendingPosition + pendingCount) {
            pendingCount += count;
            pendingPosition = Math.min(position, pendingPosition);
            return;
        }
        dispatchPending();
        pendingType = 2;
        pendingPosition = position;
        pendingCount = count;
    }

    @Override
    public void onRangeChanged(int position, int count) {
        // Changes are never batched; the held range goes out first to keep order.
        dispatchPending();
        downstream.onRangeChanged(position, count);
    }

    @Override
    public void onRangeRemoved(int position, int count) {
        // Merges a removal that starts at or before the held position and reaches it. Example:
        // held (4,3), remove (2,2); 2<=4<=4, giving start 2, count 5.
        if (pendingType == 3 && position <= pendingPosition && pendingPosition <= position + count && pendingData == null) {
            pendingCount += count;
            pendingPosition = position;
            return;
        }
        dispatchPending();
        pendingType = 3;
        pendingPosition = position;
        pendingCount = count;
        pendingData = null;
    }

    @Override
    public void onRangeMoved(int fromPosition, int toPosition) {
        if (pendingType == 1 && fromPosition == pendingCount) {
            pendingCount = toPosition;
            return;
        }
        dispatchPending();
        pendingType = 1;
        pendingPosition = fromPosition;
        pendingCount = toPosition;
    }
}
