/*
 * Delivers a resolved stream source to PlayerActivity, letting through only the first source and,
 * if that was not a master, one later master source. Two shared DeliveryFlag objects and the load
 * generation enforce this. The source replaces the list entry whose URL matches the sentinel, or
 * is appended; currentIndex is pointed at it and playback starts.
 */
package unnamed;

import java.util.Iterator;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class MasterDeliveryTask implements Runnable {
    public final int index;
    public final PlayerActivity activity;
    public final DeliveryFlag delivered;
    public final DeliveryFlag deliveredMaster;
    public final boolean master;
    public final StreamSource source;
    public final StreamSource sentinel;

    public MasterDeliveryTask(int index, PlayerActivity activity, DeliveryFlag delivered, DeliveryFlag deliveredMaster, boolean master, StreamSource source, StreamSource sentinel) {
        this.index = index;
        this.activity = activity;
        this.delivered = delivered;
        this.deliveredMaster = deliveredMaster;
        this.master = master;
        this.source = source;
        this.sentinel = sentinel;
    }

    @Override
    public final void run() {
        int i = this.index;
        PlayerActivity this$0 = this.activity;
        DeliveryFlag delivered = this.delivered;
        DeliveryFlag deliveredMaster = this.deliveredMaster;
        boolean master = this.master;
        StreamSource source = this.source;
        StreamSource sentinel = this.sentinel;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(delivered, "$delivered");
        Intrinsics.checkNotNullParameter(deliveredMaster, "$deliveredMaster");
        Intrinsics.checkNotNullParameter(source, "$source");
        Intrinsics.checkNotNullParameter(sentinel, "$sentinel");
        int idx = 0;
        // Tasks whose index differs from loadGeneration do nothing. Example: a non-master arrives
        // first (flags false, false) and plays; then a master passes via the second clause; any
        // further source fails both clauses.
        if (i == this$0.loadGeneration && (!delivered.k || !deliveredMaster.k && master)) {
            delivered.k = true;
            deliveredMaster.k = master;
            // Linear scan for the first source whose URL equals the sentinel's; idx ends at that
            // position or -1.
            Iterator it = this$0.sources.iterator();
            while (true) {
                if (!it.hasNext()) {
                    idx = -1;
                    break;
                }
                if (Intrinsics.areEqual(((StreamSource) it.next()).getUrl(), sentinel.getUrl())) {
                    break;
                } else {
                    idx++;
                }
            }
            if (idx != -1) {
                this$0.sources.set(idx, source);
                this$0.currentIndex = idx;
            } else {
                this$0.sources.add(source);
                this$0.currentIndex = ArrayUtils.lastIndex(this$0.sources);
            }
            this$0.playSource(source, i);
        }
    }
}
