package unnamed;

/** Gson's TypeAdapter (copy); TypeAdapterFactoryWrapper calls none of its members. */
public abstract class Ul0 {
}
