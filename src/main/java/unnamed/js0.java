package unnamed;

/** The spec that a UUID-keyed DRM session manager is built with; no members are called. */
public final class js0 {
}
