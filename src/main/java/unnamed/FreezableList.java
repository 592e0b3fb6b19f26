/*
 * List that also offers indexed access, a mutable copy and conversion.
 */
package unnamed;

import java.util.List;

public interface FreezableList extends List {
    Object getElement(int index);

    FreezableList mutableCopy();

    List toJavaList();
}
