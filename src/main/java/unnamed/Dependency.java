/*
 * An immutable value that names one dependency on an interface, how it is required and how it is
 * injected. equals, hashCode and toString all use the same three fields.
 */
package unnamed;

public final class Dependency {

  // TYPE_REQUIRED, TYPE_OPTIONAL, or any other value for a set
  public final int type;

  // One of INJECTION_*
  public final int injection;

  public final Class anInterface;

  public Dependency(int type, int injection, Class anInterface) {
    this.anInterface = anInterface;
    this.type = type;
    this.injection = injection;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Dependency) {
      Dependency other = (Dependency) o;
      // Class objects are compared by identity, which matches how Class defines equality.
      return anInterface == other.anInterface && type == other.type && injection == other.injection;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the same three fields that equals compares, so equal dependencies hash alike. type is
    // folded in before the last multiply, so type 1 with injection 0 and type 0 with injection 1
    // give different hashes.
    return ((anInterface.hashCode() ^ 1000003) * 1000003 ^ type) * 1000003 ^ injection;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("Dependency{anInterface=").append(anInterface).append(", type=");
    // TYPE_REQUIRED is 1 and TYPE_OPTIONAL is 0, so a type of 2 or -1 prints as set.
    String typeName = type == TYPE_REQUIRED ? "required" : type == TYPE_OPTIONAL ? "optional" : "set";
    StringBuilder withType = builder.append(typeName).append(", injection=");
    String injectName;
    switch (injection) {
      case INJECTION_DIRECT:
        injectName = "direct";
        break;
      case INJECTION_PROVIDER:
        injectName = "provider";
        break;
      case INJECTION_DEFERRED:
        injectName = "deferred";
        break;
      default:
        // An injection outside 0 to 2 makes toString throw an AssertionError instead of returning
        // text.
        throw new AssertionError(Messages.withValue(injection, "Unsupported injection: "));
    }
    return StringUtils.appendAndBuild(withType, injectName, "}");
  }

  private static final int TYPE_REQUIRED = 1;

  private static final int TYPE_OPTIONAL = 0;

  private static final int INJECTION_DIRECT = 0;

  private static final int INJECTION_PROVIDER = 1;

  private static final int INJECTION_DEFERRED = 2;
}
