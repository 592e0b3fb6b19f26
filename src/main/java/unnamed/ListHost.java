package unnamed;

/** A screen part whose list adapter reloads its pages on refresh. */
public final class ListHost {
    public final Refreshable listAdapter;

    public ListHost(Refreshable listAdapter) {
        this.listAdapter = listAdapter;
    }

    public interface Refreshable {
        void refresh();
    }
}
