package unnamed;

/** Glide's SingleRequest: a load that starts once its target's size is known. */
public abstract class SingleLoadRequest implements LoadRequest, SizeCallback {
}
