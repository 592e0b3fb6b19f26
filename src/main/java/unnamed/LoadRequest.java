package unnamed;

/** Glide's Request: one load for a target; no members are called. */
public interface LoadRequest {
}
