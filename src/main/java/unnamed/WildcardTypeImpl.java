/*
 * Represents a wildcard type with exactly one upper bound and at most one lower bound, validated
 * and canonicalized in the constructor. A lower bound requires the upper bound to be Object;
 * without one, the single upper bound is kept. Equality defers to TypeUtil.equalsWildcard against
 * any WildcardType.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    /**
     * The bound arrays are read but not kept, and each accessor returns a new array, so callers
     * cannot change this object's bounds.
     */
    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        Checks.check(lowerBounds.length <= 1);
        Checks.check(upperBounds.length == 1);
        if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            TypeUtil.checkNotPrimitive(lowerBounds[0]);
            Checks.check(upperBounds[0] == Object.class);
            this.lowerBound = TypeUtil.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
          } else {
            Objects.requireNonNull(upperBounds[0]);
            TypeUtil.checkNotPrimitive(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = TypeUtil.canonicalize(upperBounds[0]);
          }
    }

    public boolean equals(Object other) {
        return other instanceof WildcardType && TypeUtil.equalsWildcard(this, (WildcardType) other);
    }

    public Type[] getLowerBounds() {
        return this.lowerBound != null ? new Type[]{this.lowerBound} : TypeUtil.EMPTY_TYPES;
    }

    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    public int hashCode() {
        // A missing lower bound contributes 1. For example, a lower hash of 4 and an upper hash of
        // 0 give 35 ^ 31 = 60.
        int lowerHash = lowerBound != null ? lowerBound.hashCode() + 31 : 1;
        return lowerHash ^ (upperBound.hashCode() + 31);
    }

    public String toString() {
        if (this.lowerBound != null) {
            return "? super " + TypeUtil.typeName(this.lowerBound);
          } else {
            // An Object upper bound prints as a bare ?, and anything else as ? extends followed by
            // the type name.
            return this.upperBound == Object.class ? "?" : "? extends " + TypeUtil.typeName(this.upperBound);
          }
    }
}
