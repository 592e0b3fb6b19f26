package unnamed;

/** The handle a Play-services listener is registered under. */
public interface Handle {
}
