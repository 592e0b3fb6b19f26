/*
 * nu0 builder with setters for a qQ0 message; when m is set, each setter calls g() and clears m
 * before writing.
 */
package unnamed;

public final class ProtoMessageBuilder extends nu0 {
  public ProtoMessageBuilder(ou0 instance) {
    super(instance);
  }

  public final void setDetails(oQ0 details) {
    if (this.m) {
      g();
      this.m = false;
    }
    qQ0.s((qQ0) this.l, details);
  }

  public final void setType(int i) {
    if (this.m) {
      g();
      this.m = false;
    }
    qQ0.r((qQ0) this.l, i);
  }
}
