/*
 * Adapts a plain Comparator into a Guava Ordering so Ordering's helpers can be used with it.
 * compare, hashCode and toString delegate to the wrapped comparator, and so does equals after its
 * identity and type checks.
 */
package unnamed;

import com.google.common.collect.Ordering;
import java.io.Serializable;
import java.util.Comparator;

public final class ComparatorOrdering extends Ordering implements Serializable {
    public final Comparator comparator;

    public ComparatorOrdering(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return this.comparator.compare(left, right);
    }

    @Override // java.util.Comparator
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ComparatorOrdering)) {
            return false;
        }
        ComparatorOrdering that = (ComparatorOrdering) object;
        // Two orderings are equal exactly when their wrapped comparators are equal, which matches
        // hashCode below.
        return this.comparator.equals(that.comparator);
    }

    @Override
    public final int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public final String toString() {
        return this.comparator.toString();
    }
}
