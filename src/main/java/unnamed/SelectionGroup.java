package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** A group of checkable views (Material's): select checks one id; mode 2 keeps a single one. */
public final class SelectionGroup {
    public final int mode;
    public final Set<Integer> checked = new LinkedHashSet<>();

    public SelectionGroup(int mode) {
        this.mode = mode;
    }

    public void select(int id) {
        if (mode == 2) {
            checked.clear();
        }
        checked.add(id);
    }
}
