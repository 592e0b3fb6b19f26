package unnamed;

/** Tink's MacParameters as AesCmacParameters extends it: no members of its own are called. */
public abstract class Jb {
}
