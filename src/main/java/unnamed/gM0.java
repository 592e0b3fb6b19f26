package unnamed;

/**
 * Tink's AesCmacParameters.Variant under its obfuscated name: m TINK, n CRUNCHY, o LEGACY,
 * p NO_PREFIX; l is the name that toString() prints.
 */
public final class gM0 {
    public static final gM0 m = new gM0("TINK");
    public static final gM0 n = new gM0("CRUNCHY");
    public static final gM0 o = new gM0("LEGACY");
    public static final gM0 p = new gM0("NO_PREFIX");
    public final String l;

    private gM0(String name) {
        this.l = name;
    }

    @Override
    public String toString() {
        return this.l;
    }
}
