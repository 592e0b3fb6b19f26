/*
 * List contract with byte-chunk appending, lookup by index, immutable copies and unmodifiable
 * views.
 */
package unnamed;

import java.util.List;

public interface ExtendableList extends List {
    void addWrapper(ByteChunk value);

    ExtendableList makeImmutableCopy();

    Object getItemAt(int index);

    List getUnmodifiableView();
}
