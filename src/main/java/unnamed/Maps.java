package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** kotlin.collections.MapsKt under the name Java callers use: EMPTY is emptyMap(). */
public final class Maps {
    public static final Map EMPTY = MapsKt.emptyMap();

    private Maps() {
    }
}
