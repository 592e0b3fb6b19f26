package unnamed;

/** The generated builder of a VO0 message: it starts from the default instance. */
public final class AI0 {
    public final VO0 defaultInstance;

    public AI0(VO0 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
