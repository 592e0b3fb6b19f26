package unnamed;

/** Tink's FIPS compatibility check (shaded copy), as DebugStrings.isCompatible. */
public final class qn {
    private qn() {
    }

    public static boolean i(int kind) {
        return DebugStrings.isCompatible(kind);
    }
}
