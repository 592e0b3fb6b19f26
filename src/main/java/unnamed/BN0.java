package unnamed;

/** The generated builder of ConfigMessage. */
public final class BN0 extends nu0 {
    public BN0(ConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
