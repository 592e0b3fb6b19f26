package unnamed;

import java.util.Map;

/**
 * The map-based multimap that SubCollectionView wraps a value collection of: the map of keys to
 * collections, and the total number of values.
 */
public class c0 {
    public final Map map;
    public int totalSize;

    public c0(Map map) {
        this.map = map;
    }
}
