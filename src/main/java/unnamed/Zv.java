package unnamed;

/**
 * A player event under its short name: kind 1 is "skip silence changed" to value (event 23 of
 * DeferredUiTask 0).
 */
public final class Zv {
    public final int kind;
    public final boolean value;

    public Zv(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
