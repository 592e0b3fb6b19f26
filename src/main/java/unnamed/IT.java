package unnamed;

/** Tink's MonitoringUtil (shaded copy): c gives the keyset information that a client is told. */
public final class IT {
    private IT() {
    }

    public static Object c(YP primitives) {
        return ((TM0) primitives.n).a;
    }
}
