package unnamed;

/** The output that a TimedSource hands its results to; no members are called. */
public interface JW {
}
