package unnamed;

import java.util.Objects;

/**
 * An immutable pair of two values (kotlin.Pair under another name), equal to another pair when
 * both components are equal. Settings screens read the components as value and labelRes; these
 * are the same two values as first and second. unnamed.pairs.Pair is this pair under kotlin.Pair's
 * own name, for Java files that import it (a class Pair in package unnamed would hide kotlin.Pair
 * from the Kotlin files there).
 */
public class ConnectionPair {
    public final Object first;
    public final Object second;
    /** first, under the name the settings option lists read it by. */
    public final Object value;
    /** second, under the name the settings option lists read it by. */
    public final Object labelRes;

    public ConnectionPair(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.value = first;
        this.labelRes = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionPair)) {
            return false;
        }
        ConnectionPair pair = (ConnectionPair) other;
        return Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.first) * 31 + Objects.hashCode(this.second);
    }
}
