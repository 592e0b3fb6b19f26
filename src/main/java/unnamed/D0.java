package unnamed;

/** AbstractSafeParcelable under its obfuscated name. */
public abstract class D0 extends AbstractSafeParcelable {
}
