package unnamed;

public final class NodePair {
    public final N80 first;
    public final N80 second;

    public NodePair(N80 first, N80 second) {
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
        // Equals to 31 * first + second. The order matters here just as it does in equals.
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        N80 first = this.first;
        sb.append(first);
        N80 second = this.second;
        // Equal nodes print once. For example, (a, a) gives "[a]" and (a, b) gives "[a, b]".
        sb.append(first.equals(second) ? "" : ", " + second);
        sb.append("]");
        return sb.toString();
    }
}
