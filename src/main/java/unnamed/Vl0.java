package unnamed;

/** Gson's TypeAdapterFactory (copy): a gives the adapter for a type, or null when it has none. */
public interface Vl0 {
    Ul0 a(XA gson, dm0 typeToken);
}
