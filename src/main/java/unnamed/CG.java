package unnamed;

/** Intrinsics under its obfuscated name. */
public final class CG extends Intrinsics {
    private CG() {
    }
}
