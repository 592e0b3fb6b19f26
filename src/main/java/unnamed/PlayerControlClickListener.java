/*
 * Handles three player control buttons chosen by actionId: 0 seeks back 10 seconds, 1 seeks
 * forward 10 seconds, and any other value, including the 2 set by the two-argument constructor,
 * opens a volume dialog. Seeks go through the session's j client and accumulate in the activity's
 * pendingSeekPositionMs, so repeated taps build on each other rather than on the playback
 * position. The volume path reads level and mute state from the session's i client and passes two
 * VolumeDialogAction callbacks to the dialog.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import android.view.View;

import java.lang.ref.WeakReference;

import org.valvanix.playerz.ui.PlayerActivity;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int actionId;
    public final wf session;
    public final PlayerActivity activity;

    public PlayerControlClickListener(int actionId, wf session, PlayerActivity activity) {
        this.actionId = actionId;
        this.session = session;
        this.activity = activity;
    }

    public PlayerControlClickListener(wf session, PlayerActivity activity) {
        this.actionId = 2;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        wf session = this.session;
        PlayerActivity activity = this.activity;
        switch (actionId) {
            case 0:
                WeakReference weakReference = PlayerActivity.activityRef;
                CG.e(session, "$session");
                CG.e(activity, "");
                yH0.c();
                u50 rewindClient = session.j;
                if (rewindClient != null) {
                    long j = activity.pendingSeekPositionMs;
                    // A negative pending position means none is pending, so the client's a() value
                    // is used as the base; with a base of 7000, the new target is 0, not -3000.
                    if (j < 0) {
                        j = rewindClient.a();
                    }
                    activity.pendingSeekPositionMs = RangesKt.coerceAtLeast(j - 10000, 0L);
                    QP qp = new QP(activity.pendingSeekPositionMs);
                    rewindClient.s(qp);
                    // Each tap restarts the 8-second hide delay and shows the indicator and the
                    // animation for this direction.
                    activity.scheduleControlsHide(8000L);
                    activity.showSeekIndicator(true);
                    activity.animateSeekButton(true);
                    return;
                }
                return;
            case 1:
                WeakReference weakReference2 = PlayerActivity.activityRef;
                CG.e(session, "$session");
                CG.e(activity, "");
                yH0.c();
                u50 forwardClient = session.j;
                if (forwardClient != null) {
                    long g = forwardClient.g();
                    // A duration of 0 or less counts as unknown, and the target is then capped
                    // only at Long.MAX_VALUE.
                    Long l = g <= 0 ? null : g;
                    long longValue = l != null ? l.longValue() : Long.MAX_VALUE;
                    long j2 = activity.pendingSeekPositionMs;
                    if (j2 < 0) {
                        j2 = forwardClient.a();
                    }
                    // For example, a base of 55000 with a duration of 60000 gives min(65000,
                    // 60000) = 60000.
                    activity.pendingSeekPositionMs = RangesKt.coerceAtMost(j2 + 10000, longValue);
                    QP qp2 = new QP(activity.pendingSeekPositionMs);
                    forwardClient.s(qp2);
                    activity.scheduleControlsHide(8000L);
                    activity.showSeekIndicator(false);
                    activity.animateSeekButton(false);
                    return;
                }
                return;
            default:
                WeakReference weakReference3 = PlayerActivity.activityRef;
                CG.e(activity, "");
                CG.e(session, "$session");
                Object volumeResult;
                try {
                    yH0.c();
                    ay0 volumeClient = session.i;
                    double volume;
                    if (volumeClient != null && volumeClient.g()) {
                        volumeClient.d();
                        volume = volumeClient.l;
                    } else {
                        volume = 0.0d;
                    }
                    // Volume is scaled to a percentage and truncated, so 0.999 becomes 99; a null
                    // client or one whose g() is false gives 0.
                    volumeResult = (int) (volume * 100.0d);
                } catch (Throwable th) {
                    // Any throw, including one from yH0.c(), is captured as a failure value
                    // instead of escaping the click handler.
                    volumeResult = eI0.a(th);
                }
                // Fall back to 50% when the volume could not be read
                int volumePercent = ((Number) (volumeResult instanceof kotlin.Result.Failure ? Integer.valueOf(50) : volumeResult)).intValue();
                Object mutedResult;
                try {
                    yH0.c();
                    ay0 muteClient = session.i;
                    boolean muted;
                    if (muteClient != null && muteClient.g()) {
                        muteClient.d();
                        muted = muteClient.m;
                    } else {
                        muted = false;
                    }
                    mutedResult = muted;
                } catch (Throwable th) {
                    // A failure while reading the mute state is shown as not muted.
                    mutedResult = eI0.a(th);
                }
                activity.showVolumeDialog(volumePercent,
                        (Boolean) (mutedResult instanceof kotlin.Result.Failure ? Boolean.FALSE : mutedResult),
                        new VolumeDialogAction(0, session, activity), new VolumeDialogAction(1, session, activity));
                return;
        }
    }
}
