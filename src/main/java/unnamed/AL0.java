package unnamed;

/** The generated builder of a VO0 message: it starts from the default instance. */
public final class AL0 {
    public final VO0 defaultInstance;

    public AL0(VO0 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
