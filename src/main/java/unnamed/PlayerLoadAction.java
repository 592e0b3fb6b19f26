/*
 * Applies a skip interval picked in the player: it records the interval's key as skipped and
 * refreshes the skip UI, then either advances to the next item or seeks past the interval. Seeks
 * target the interval's endPosition. The code tries a connected cast device first, then the
 * current media session's stream item, and finally the local player.
 */
package unnamed;

import java.util.HashSet;

import kotlin.Unit;
import org.valvanix.playerz.ui.PlayerActivity;

public final class PlayerLoadAction extends FunctionBase implements Callback {

    public final PlayerActivity activity;
    public final SkipInterval item;
    public final boolean atEnd;
    public final boolean autoAdvance;

    public PlayerLoadAction(PlayerActivity activity, SkipInterval item, boolean atEnd, boolean autoAdvance) {
        super(0);
        this.activity = activity;
        this.item = item;
        this.atEnd = atEnd;
        this.autoAdvance = autoAdvance;
    }

    @Override
    public final Object invoke() {
        // The key is recorded before any seek, so it stays marked as skipped even when no seek
        // target is found.
        HashSet skippedKeys = this.activity.skippedKeys;
        skippedKeys.add(this.item.key);
        this.activity.updateSkipUi();
        // Advances only when both flags are set. The end interval without autoAdvance is seeked
        // like any other interval.
        if (this.atEnd && this.autoAdvance) {
            this.activity.playNext();
        } else {
            DeviceInfo device = this.activity.castDevice;
            long target = this.item.endPosition;
            if (device != null) {
                // Seek on the connected device in the background
                DeviceSeekTask task = new DeviceSeekTask(target, null, device);
                // The seek runs on the background dispatcher within the activity's lifecycle
                // scope. castSeekPosition is set right after launching, without waiting for the
                // task.
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(this.activity), Dispatchers.background, task, 2);
                this.activity.castSeekPosition = target;
            } else {
                Object result;
                // Any Throwable from the session lookup becomes a failure result, which the cast
                // below turns into null, so the code falls back to the local player.
                try {
                    SessionHost host = SessionHost.getInstance(this.activity);
                    SessionGuard.check();
                    MediaSource2 session = host.sessions.currentSession();
                    if (session != null) {
                        SessionGuard.check();
                        result = session.streamItem;
                    } else {
                        result = null;
                    }
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }

                StreamItem streamItem = (StreamItem) (!(result instanceof ResultFailure) ? result : null);
                if (streamItem != null) {
                    this.activity.pendingSeekPosition = target;
                    streamItem.seek(new SeekRequest(target));
                    this.activity.holdPositionUpdates(8000L);
                } else {
                    // With no session item and no player, the action only updates the skipped keys
                    // and the UI.
                    PlayerController player = this.activity.player;
                    if (player != null) {
                        player.seek(5, target);
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
