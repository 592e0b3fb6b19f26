package unnamed;

/** protobuf's CodedOutputStreamWriter (shaded copy); MessageSchemaAdapter only passes it on. */
public final class Ct0 {
    /** The output that the writer fills (MovieListingOptions' transformer makes one over its array). */
    public final Sy0 output;

    public Ct0(Sy0 output) {
        this.output = output;
        output.a = this;
    }
}
