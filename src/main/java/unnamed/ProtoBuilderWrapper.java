/*
 * nu0 builder subtype that only passes its ou0 instance to the parent.
 */
package unnamed;

public final class ProtoBuilderWrapper extends nu0 {
  public ProtoBuilderWrapper(ou0 instance) {
    super(instance);
  }
}
