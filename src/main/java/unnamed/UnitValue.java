package unnamed;

/** kotlin.Unit under the name LazyProvider returns. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
