package unnamed;

/** Writes one value into the request being assembled (Retrofit's ParameterHandler). */
public abstract class ValueWriter {
    public abstract void write(RequestAssembler assembler, Object value);
}
