/*
 * Base for an entry tied to one table slot, whose node it caches; subclasses define count and
 * overlap.
 */
package unnamed;

public abstract class TableEntry {

    public final int index;
    public final NodeTable table;
    public final TrackFormat node;
    public final int slot;

    public TableEntry(int index, NodeTable table, int slot) {
        this.index = index;
        this.table = table;
        this.slot = slot;
        // Read once at construction; slot must be a valid index into table.entries.
        this.node = table.entries[slot];
    }

    public abstract int count();

    public abstract boolean overlaps(TableEntry other);
}
