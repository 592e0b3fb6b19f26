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
        // Merges an insert that starts at or before the held range and reaches it. Example: held
        // (5,2), insert (3,2); 3<=5<=5, giving (3,4).
        if (pendingType == 2 && position <= pendingPosition && pendingPosition <= position + count) {
            pendingCount += count;
            pendingPosition = position;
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
        // Merges removals that touch or overlap into their union. Example: held (4,3) spans 4..7,
        // remove (6,4) spans 6..10; the result is start 4, count 6.
        if (pendingType == 3 && position <= pendingPosition + pendingCount && position + count >= pendingPosition && pendingData == null) {
            int start = Math.min(position, pendingPosition);
            int end = Math.max(pendingPosition + pendingCount, position + count);
            pendingPosition = start;
            pendingCount = end - start;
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
        if (pendingType == 1 && fromPosition >= pendingPosition && fromPosition <= pendingPosition + pendingCount) {
            pendingCount += toPosition;
            pendingPosition = Math.min(fromPosition, pendingPosition);
            return;
        }
        dispatchPending();
        pendingType = 1;
        pendingPosition = fromPosition;
        pendingCount = toPosition;
    }
}
