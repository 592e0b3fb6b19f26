/*
 * Immutable pair of SeekPoints with value equality over both fields, a hash built on multiplier
 * 31, and a bracketed text form.
 */
package unnamed;

import androidx.media3.extractor.SeekPoint;

public final class NodePair {
    public final SeekPoint first;
    public final SeekPoint second;

    public NodePair(SeekPoint first, SeekPoint second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NodePair.class != obj.getClass()) {
            return false;
        }
        NodePair other = (NodePair) obj;
        return this.first.equals(other.first) && this.second.equals(other.second);
    }

    @Override
    public final int hashCode() {
        // Equal to 31 * hash(first) + hash(second); both fields are dereferenced, so a null field
        // throws NullPointerException here and in equals.
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        SeekPoint first = this.first;
        sb.append(first);
        SeekPoint second = this.second;
        // The second point is printed only when it differs from the first: equal points give [p],
        // different ones give [p, q].
        sb.append(first.equals(second) ? "" : ", " + second);
        sb.append("]");
        return sb.toString();
    }
}
