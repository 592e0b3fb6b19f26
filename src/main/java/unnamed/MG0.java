package unnamed;

/** kotlinx.coroutines' internal Symbol: a named marker value; kind tells the merged uses apart. */
public final class MG0 {
    public final String symbol;
    public final int kind;

    public MG0(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
