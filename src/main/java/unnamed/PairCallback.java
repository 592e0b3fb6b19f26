/*
 * Four notifications for inserted, changed, removed and moved ranges, each taking two ints.
 */
package unnamed;

public interface PairCallback {
    void onRangeInserted(int first, int second);

    void onRangeChanged(int first, int second);

    void onRangeRemoved(int first, int second);

    void onRangeMoved(int first, int second);
}
