package unnamed;

/** ResultKt under its obfuscated name. */
public final class eI0 extends ResultKt {
    private eI0() {
    }
}
