package unnamed;

import java.util.Map;

/** The entries of a Tink PrimitiveSet (shaded copy): a, by output prefix. */
public final class TM0 {
    public final Map a;

    public TM0(Map entries) {
        this.a = entries;
    }
}
