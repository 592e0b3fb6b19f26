/*
 * Creates each map through MapUtil.newMap, passing the fixed capacity 8.
 */
package unnamed;

import java.util.Map;

public final class CapacityMapProvider extends AbstractMapProvider {
    public final int capacity = 8;

    @Override
    public final Map createMap() {
        return MapUtil.newMap(this.capacity);
    }
}
