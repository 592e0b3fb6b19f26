package unnamed;

/** Gson (copy), as adapter factories are handed it; no members are called. */
public final class XA {
}
