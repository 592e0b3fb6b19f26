package unnamed;

/** A token of the HTML tokeniser: its kind and where it starts and ends in the input (-1: unset). */
public abstract class TokenBase {
    public final int kind;
    public int startPos = -1;
    public int endPos = -1;

    public TokenBase(int kind) {
        this.kind = kind;
    }

    public abstract void reset();

    /** Empties a builder that a token reuses. */
    public static void clearBuilder(StringBuilder builder) {
        if (builder != null) {
            builder.delete(0, builder.length());
        }
    }
}
