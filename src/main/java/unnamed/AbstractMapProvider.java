package unnamed;

import java.util.Map;

/** Makes the maps that a multimap builder keys its values by. */
public abstract class AbstractMapProvider {
    public abstract Map createMap();
}
