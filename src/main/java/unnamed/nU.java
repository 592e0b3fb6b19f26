package unnamed;

/** The context that an ObjectEncoder (mU) writes fields to; no members are called. */
public interface nU {
}
