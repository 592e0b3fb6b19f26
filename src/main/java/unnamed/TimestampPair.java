/*
 * Holds nullable start and end Long values that toMap returns under keys 0 and 1, null entries
 * included.
 */
package unnamed;

import java.util.HashMap;

public final class TimestampPair extends MapSupplier {
    public Long end;
    public Long start;

    @Override
    public final HashMap toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, this.start);
        hashMap.put(1, this.end);
        return hashMap;
    }
}
