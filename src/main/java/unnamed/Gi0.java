package unnamed;

/** Gson's ToNumberStrategy (copy): how JSON numbers are read. */
public interface Gi0 {
}
