package unnamed;

import androidx.media3.exoplayer.util.SntpClient;

/** The callback of one SNTP time load: tells owner whether the clock could be synced. */
public final class ClockSyncCallback {
    public final SntpClient.InitializationCallback owner;

    public ClockSyncCallback(SntpClient.InitializationCallback owner) {
        this.owner = owner;
    }

    public void onInitialized() {
        owner.onInitialized();
    }
}
