/*
 * Holds an AES-CMAC tag size and a gM0 variant and derives the full tag length from them; equality
 * and hashing use the same two values, so two instances with equal tagBytes and variant compare
 * equal.
 */
package unnamed;

import java.util.Arrays;

public final class AesCmacParameters extends Jb {
  public final int tagBytes;
  public final gM0 variant;

  public AesCmacParameters(int tagBytes, gM0 variant) {
    this.tagBytes = tagBytes;
    this.variant = variant;
  }

  /**
   * Variant p yields tagBytes unchanged, while m, n and o each add 5, so 16 tag bytes give 21; any
   * other variant throws.
   */
  public int getTagLength() {
    if (this.variant == gM0.p) {
      return this.tagBytes;
    } else if (this.variant == gM0.m) {
      return this.tagBytes + 5;
    } else if (this.variant == gM0.n) {
      return this.tagBytes + 5;
    } else if (this.variant == gM0.o) {
      return this.tagBytes + 5;
    } else {
      throw new IllegalStateException("Unknown variant");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AesCmacParameters)) {
      return false;
    }
    AesCmacParameters p = (AesCmacParameters) o;
    return p.getTagLength() == getTagLength() && p.variant == this.variant;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {Integer.valueOf(this.tagBytes), this.variant});
  }

  @Override
  public String toString() {
    return "AES-CMAC Parameters (variant: " + this.variant.l + ", " + this.tagBytes + "-byte tags)";
  }
}
