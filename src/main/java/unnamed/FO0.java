package unnamed;

/** The generated builder of MetadataProto. */
public final class FO0 extends Cz0 {
    public FO0(MetadataProto defaultInstance) {
        super(defaultInstance);
    }
}
