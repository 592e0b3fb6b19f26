package unnamed;

/** The marker of a channel result that holds no value (ResultValue.EMPTY). */
public final class NoValueFactory {
    @Override
    public String toString() {
        return "Failed";
    }
}
