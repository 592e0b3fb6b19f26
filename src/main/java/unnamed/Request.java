package unnamed;

/** A request that a Play-services API client sends. */
public interface Request {
}
