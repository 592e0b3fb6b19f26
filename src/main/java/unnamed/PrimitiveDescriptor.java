/*
 * Describes a primitive kotlinx.serialization type by its serial name and PrimitiveKind alone. It
 * has no elements, so every per-element accessor throws IllegalStateException and getElementsCount
 * returns 0. It reports no annotations, and is never nullable or inline. Equality and hashing use
 * both the name and the kind, while toString shows only the name.
 */
package unnamed;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import java.util.List;

public final class PrimitiveDescriptor implements SerialDescriptor {

   public final String serialName;
   public final PrimitiveKind kind;

   public PrimitiveDescriptor(String serialName, PrimitiveKind kind) {
      NullChecks.checkParameter(kind, "kind");
      this.serialName = serialName;
      this.kind = kind;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof PrimitiveDescriptor)) return false;
      PrimitiveDescriptor that = (PrimitiveDescriptor) other;
      return NullChecks.areEqual(this.serialName, that.serialName)
            && NullChecks.areEqual(this.kind, that.kind);
   }

   /**
    * Computes kind hash times 31 plus name hash. For example, a name hash of 5 and a kind hash of
    * 2 give 67. Since equals compares the same two fields, equal descriptors hash alike.
    */
   @Override public int hashCode() {
      int hash = serialName.hashCode();
      return kind.hashCode() * 31 + hash;
   }

   @Override public String toString() {
      return "PrimitiveDescriptor(" + serialName + ")";
   }

   @Override public String getElementName(int index) {
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }

   @Override public int getElementIndex(String name) {
      // The name argument is checked before the element exception is thrown.
      NullChecks.checkParameter(name, "name");
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }

   @Override public List getElementAnnotations(int index) {
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }

   @Override public SerialDescriptor getElementDescriptor(int index) {
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }

   @Override public boolean isElementOptional(int index) {
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }
    @Override
    public List getAnnotations() {
        // Returns the shared EmptyListHolder instance instead of allocating a list per call.
        return EmptyListHolder.instance;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

   @Override public String getSerialName() {
      return serialName;
   }

   @Override public SerialKind getKind() {
      return kind;
   }

   /**
    * A count of zero lets callers that loop up to getElementsCount avoid the throwing element
    * accessors.
    */
   @Override public int getElementsCount() {
      return 0;
   }

    @Override
    public boolean isInline() {
        return false;
    }
}
