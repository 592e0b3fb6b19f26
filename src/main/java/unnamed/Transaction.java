package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;

/** A fragment manager's pending result launches and the fragments it holds by who. */
public final class Transaction {
    public final ArrayDeque<PendingLaunch> launchedFragments = new ArrayDeque<>();
    public final Store fragmentStore;

    public Transaction(Store fragmentStore) {
        this.fragmentStore = fragmentStore;
    }

    public interface Store {
        Fragment findFragmentByWho(String who);
    }
}
