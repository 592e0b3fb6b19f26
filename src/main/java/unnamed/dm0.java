package unnamed;

/** Gson's TypeToken (copy): getRawType is the class of the type. */
public final class dm0 {
    private final Class rawType;

    public dm0(Class rawType) {
        this.rawType = rawType;
    }

    public Class getRawType() {
        return this.rawType;
    }
}
