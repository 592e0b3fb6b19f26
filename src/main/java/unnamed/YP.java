package unnamed;

/**
 * Tink's PrimitiveSet as AeadWrapper reads it (shaded copy): m is the primary entry (bH0), n the
 * entries (TM0).
 */
public final class YP {
    public final Object m;
    public final Object n;

    public YP(bH0 primary, TM0 entries) {
        this.m = primary;
        this.n = entries;
    }
}
