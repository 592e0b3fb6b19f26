package unnamed;

import org.valvanix.playerz.ui.BrowseActivity;

/**
 * BrowseActionTask's posted Home task: BrowseActivityAction of the same kind (6 restarts the 250 ms
 * delay of the pending row update, 7 applies it at once).
 */
public final class DownloadItem implements Runnable {
    public final BrowseActivityAction action;

    public DownloadItem(BrowseActivity activity, int kind) {
        this.action = new BrowseActivityAction(activity, kind);
    }

    @Override
    public void run() {
        this.action.run();
    }
}
