/*
 * Type adapter factory whose typeTag picks the case: 0 serves the payload as a kn for Number, and
 * any other tag builds a qU from the payload for Object.
 */
package unnamed;

public final class TypeAdapterFactoryWrapper implements Vl0 {
  public final Object payload;

  public final int typeTag;

  public TypeAdapterFactoryWrapper(Object obj, int i) {
    this.typeTag = i;
    this.payload = obj;
  }

  @Override
  public final Ul0 a(XA gson, dm0 typeToken) {
    switch (this.typeTag) {
      case 0:
        if (typeToken.getRawType() == Number.class) {
          return (kn) this.payload;
        }
        break;
      default:
        if (typeToken.getRawType() == Object.class) {
          return new qU(gson, (Gi0) this.payload);
        }
        break;
    }
    // Any other raw type gets null.
    return null;
  }
}
