package unnamed;

/** A growable primitive array: build() gives the array of its length elements. */
public abstract class ArrayBuilder {
    public abstract Object build();

    public abstract void ensureCapacity(int capacity);

    public abstract int length();
}
