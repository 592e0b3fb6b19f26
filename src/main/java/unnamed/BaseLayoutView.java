package unnamed;

/** The base of a layout view that DefaultLayoutView adds nothing to; no members are called. */
public abstract class BaseLayoutView {
}
