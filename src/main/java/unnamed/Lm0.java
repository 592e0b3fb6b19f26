package unnamed;

import kotlin.Unit;

/** kotlin.Unit under its obfuscated name: a is the one Unit value. */
public final class Lm0 {
    public static final Unit a = Unit.INSTANCE;

    private Lm0() {
    }
}
