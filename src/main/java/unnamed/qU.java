package unnamed;

/** The adapter for Object values (Gson's ObjectTypeAdapter copy): the Gson and how it reads numbers. */
public final class qU extends Ul0 {
    public final XA gson;
    public final Gi0 toNumberStrategy;

    public qU(XA gson, Gi0 toNumberStrategy) {
        this.gson = gson;
        this.toNumberStrategy = toNumberStrategy;
    }
}
