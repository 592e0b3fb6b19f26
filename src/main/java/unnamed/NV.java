package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * kotlin.Pair under its obfuscated name, for Java code that reads the two values as fields: k is
 * first, l is second. toString, equals and hashCode behave like Pair's.
 */
public final class NV implements Serializable {
    public final Object k;
    public final Object l;

    public NV(Object first, Object second) {
        this.k = first;
        this.l = second;
    }

    @Override
    public String toString() {
        return "(" + this.k + ", " + this.l + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NV)) {
            return false;
        }
        NV pair = (NV) other;
        return Objects.equals(this.k, pair.k) && Objects.equals(this.l, pair.l);
    }

    @Override
    public int hashCode() {
        return (this.k == null ? 0 : this.k.hashCode()) * 31 + (this.l == null ? 0 : this.l.hashCode());
    }
}
