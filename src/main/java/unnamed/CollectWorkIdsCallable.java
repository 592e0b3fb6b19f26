/*
 * Collects the ids stored under one name into a caller-supplied list and returns the work spec
 * looked up under the same name; both reads use the owner's WorkDatabase.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CollectWorkIdsCallable implements Callable {
    public final WorkDatabaseOwner owner;
    public final ArrayList that;
    public final String name;

    public CollectWorkIdsCallable(WorkDatabaseOwner owner, ArrayList that, String name) {
        this.owner = owner;
        this.that = that;
        this.name = name;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = owner.workDatabase;
        WorkIdQueries workIdQueries = workDatabase.u();
        String name = this.name;
        ArrayList ids = workIdQueries.getIds(name);
        // Appends rather than replaces, so entries already in the list stay.
        that.addAll(ids);
        return workDatabase.t().getWorkSpec(name);
    }
}
