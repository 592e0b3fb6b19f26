/*
 * Runs one of three cast jobs on a PlayerActivity and its session object, with mode choosing the
 * job. Mode 0 switches the activity into casting. It hides the player controls, drops any earlier
 * progress job and media callback, and locks portrait. It then shows the cast overlay, fills in
 * the title and device name, wires the cast buttons and seek bar, registers a fresh callback and
 * starts a progress coroutine. Mode 1 runs a mode-2 task through runOnUiThread, then refreshes the
 * cast layout and state. Any other mode reads title, series, season and episode metadata from the
 * remote client and updates the shown title and status.
 */
package unnamed;

import kotlin.text.StringsKt;
import androidx.lifecycle.LifecycleOwnerKt;
import android.os.BaseBundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;

import java.lang.ref.WeakReference;

import org.valvanix.playerz.R;
import org.valvanix.playerz.cast.CastKeepAliveService;
import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/**
 * The mode given at construction selects the branch run() takes: 0 sets up casting, 1 triggers a
 * metadata refresh plus layout and state refresh, and any other value performs the metadata
 * refresh itself.
 */
public final class CastSessionTask implements Runnable {
    public final int mode;
    public final PlayerActivity activity;
    public final wf session;

    public CastSessionTask(int i, wf session, PlayerActivity playerActivity) {
        this.mode = i;
        this.activity = playerActivity;
        this.session = session;
    }

    public final void run() {
        wf session = this.session;
        PlayerActivity activity = this.activity;
        switch (mode) {
            case 0:

                WeakReference<PlayerActivity> weakReference = PlayerActivity.instanceRef;
                CG.e(activity, "this$0");
                CG.e(session, "$session");
                // castActive is set before prepareCastMode() and the overlay work, so any code
                // those calls reach that reads castActive already sees true.
                activity.castActive = true;
                activity.prepareCastMode();
                // A null token makes Handler.removeCallbacksAndMessages drop every pending
                // callback and message on uiHandler, so nothing queued before the switch runs over
                // the cast screen.
                activity.uiHandler.removeCallbacksAndMessages(null);
                PlayerBinding playerBinding = activity.binding;
                if (playerBinding == null) {
                    CG.l("binding");
                    throw null;
                }
                // The running animation is cancelled before alpha is forced to 0, otherwise an
                // in-flight fade could keep changing alpha after this line.
                playerBinding.controlsOverlay.animate().cancel();
                PlayerBinding playerBinding2 = activity.binding;
                if (playerBinding2 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding2.controlsOverlay.setAlpha(0.0f);
                PlayerBinding playerBinding3 = activity.binding;
                if (playerBinding3 == null) {
                    CG.l("binding");
                    throw null;
                }
                // 8 is View.GONE, so the controls also stop taking layout space; controlsShown is
                // cleared to keep the flag in step with the view.
                playerBinding3.controlsOverlay.setVisibility(8);
                activity.controlsShown = false;
                // Any progress job from an earlier setup is cancelled and cleared, so only the job
                // started at the end of this branch updates progress when casting is set up twice.
                Job job = activity.castProgressJob;
                if (job != null) {
                    job.cancel(null);
                }
                activity.castProgressJob = null;
                // The previous callback is removed from mediaClient.i before a new one is made
                // below, so two callbacks are not left registered. Any Throwable goes to eI0.a so
                // the rest of the setup still runs.
                CastMediaCallback callback = activity.castCallback;
                if (callback != null) {
                    try {
                        yH0.c();
                        u50 mediaClient = session.j;
                        if (mediaClient != null) {
                            yH0.c();
                            mediaClient.i.remove(callback);
                        }
                    } catch (Throwable th) {
                        eI0.a(th);
                    }
                }
                activity.castCallback = null;
                // Integer.MIN_VALUE marks that no orientation has been saved. Only the first setup
                // records the pre-cast orientation; a second run sees a saved value and does not
                // overwrite it with the portrait value forced next.
                if (activity.savedOrientation == Integer.MIN_VALUE) {
                    activity.savedOrientation = activity.getRequestedOrientation();
                }
                // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                activity.setRequestedOrientation(1);
                PlayerBinding playerBinding4 = activity.binding;
                if (playerBinding4 == null) {
                    CG.l("binding");
                    throw null;
                }
                // As with the controls, the overlay animation is cancelled first so the alpha of 1
                // set next sticks.
                playerBinding4.castOverlay.animate().cancel();
                PlayerBinding playerBinding5 = activity.binding;
                if (playerBinding5 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding5.castOverlay.setAlpha(1.0f);
                PlayerBinding playerBinding6 = activity.binding;
                if (playerBinding6 == null) {
                    CG.l("binding");
                    throw null;
                }
                // A translationZ of 200 lifts the cast overlay above sibling views that have lower
                // elevation; 0 below is View.VISIBLE.
                playerBinding6.castOverlay.setTranslationZ(200.0f);
                PlayerBinding playerBinding7 = activity.binding;
                if (playerBinding7 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding7.castOverlay.setVisibility(0);
                activity.refreshCastLayout();
                PlayerBinding playerBinding8 = activity.binding;
                if (playerBinding8 == null) {
                    CG.l("binding");
                    throw null;
                }
                // bringToFront() runs after refreshCastLayout() and moves the overlay to the end
                // of its parent's child order, so it draws over siblings.
                playerBinding8.castOverlay.bringToFront();
                // Failures to start the keep-alive service are swallowed, so the cast screen is
                // still built without it.
                try {
                    CastKeepAliveService.Companion.start(activity);
                } catch (Throwable th2) {
                }
                gw player = activity.player;
                if (player != null) {
                    player.X(false);
                }
                PlayerBinding playerBinding9 = activity.binding;
                if (playerBinding9 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding9.controlsOverlay.setVisibility(8);
                activity.controlsShown = false;
                PlayerBinding playerBinding10 = activity.binding;
                if (playerBinding10 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding10.castOverlay.setVisibility(0);
                PlayerBinding playerBinding11 = activity.binding;
                if (playerBinding11 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding11.castInfoButton.setVisibility(0);
                PlayerBinding playerBinding12 = activity.binding;
                if (playerBinding12 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding12.castVolumeButton.setVisibility(0);
                PlayerBinding playerBinding13 = activity.binding;
                if (playerBinding13 == null) {
                    CG.l("binding");
                    throw null;
                }
                // If mediaTitle fails the StringsKt.isBlank check, the title comes from the stream provider. A
                // missing source or provider is passed as the empty string.
                String str = activity.mediaTitle;
                if (StringsKt.isBlank(str)) {
                    StreamSource sourceInfo = activity.streamSource;
                    String provider = sourceInfo != null ? sourceInfo.getProvider() : null;
                    if (provider == null) {
                        provider = "";
                    }
                    str = activity.titleForProvider(provider);
                }
                playerBinding13.castTitle.setText(str);
                PlayerBinding playerBinding14 = activity.binding;
                if (playerBinding14 == null) {
                    CG.l("binding");
                    throw null;
                }
                yH0.c();
                // The device name comes from session.k's field n; with no device or no name, the
                // cast_device_fallback string is shown instead.
                CastDevice castDevice = session.k;
                String str2 = castDevice != null ? castDevice.n : null;
                if (str2 == null) {
                    str2 = activity.getString(R.string.cast_device_fallback);
                }
                playerBinding14.castDeviceName.setText(str2);
                PlayerBinding playerBinding15 = activity.binding;
                if (playerBinding15 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding15.castStatus.setText(activity.getString(R.string.cast_status_casting));
                PlayerBinding playerBinding16 = activity.binding;
                if (playerBinding16 == null) {
                    CG.l("binding");
                    throw null;
                }
                // Back, info, settings and volume share PlayerActionClickListener with different
                // mode numbers; rewind and forward share PlayerControlClickListener with 0 and 1.
                // setOnClickListener replaces any listener left from an earlier setup.
                playerBinding16.castBackButton.setOnClickListener(new PlayerActionClickListener(4, activity));
                PlayerBinding playerBinding17 = activity.binding;
                if (playerBinding17 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding17.castPlayPauseButton.setOnClickListener(new SessionClickListener(session, 11));
                PlayerBinding playerBinding18 = activity.binding;
                if (playerBinding18 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding18.castRewindButton.setOnClickListener(new PlayerControlClickListener(0, session, activity));
                PlayerBinding playerBinding19 = activity.binding;
                if (playerBinding19 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding19.castForwardButton.setOnClickListener(new PlayerControlClickListener(1, session, activity));
                activity.refreshCastButtons();
                PlayerBinding playerBinding20 = activity.binding;
                if (playerBinding20 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding20.castInfoButton.setOnClickListener(new PlayerActionClickListener(5, activity));
                PlayerBinding playerBinding21 = activity.binding;
                if (playerBinding21 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding21.castSettingsButton.setVisibility(0);
                PlayerBinding playerBinding22 = activity.binding;
                if (playerBinding22 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding22.castSettingsButton.setOnClickListener(new PlayerActionClickListener(6, activity));
                PlayerBinding playerBinding23 = activity.binding;
                if (playerBinding23 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding23.castVolumeButton.setOnClickListener(new PlayerActionClickListener(7, activity));
                PlayerBinding playerBinding24 = activity.binding;
                if (playerBinding24 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding24.castStopButton.setVisibility(0);
                PlayerBinding playerBinding25 = activity.binding;
                if (playerBinding25 == null) {
                    CG.l("binding");
                    throw null;
                }
                playerBinding25.castStopButton.setOnClickListener(new PlayerControlListener(4, activity));
                // The new callback is stored on the activity before it is passed to castClient.r,
                // so a later mode-0 run finds it in castCallback and removes it first.
                CastMediaCallback newCallback = new CastMediaCallback(session, activity);
                activity.castCallback = newCallback;
                yH0.c();
                u50 castClient = session.j;
                if (castClient != null) {
                    castClient.r(newCallback);
                }
                PlayerBinding playerBinding26 = activity.binding;
                if (playerBinding26 == null) {
                    CG.l("binding");
                    throw null;
                }
                // Listeners are cleared before adding, so repeated setups leave a single
                // CastSeekListener on the seek bar.
                playerBinding26.castSeekBar.clearOnSliderTouchListeners();
                playerBinding26.castSeekBar.addOnSliderTouchListener(new CastSeekListener(session, activity));
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                CoroutineDispatcher dispatchers = Fr.a;
                // The updater runs in the activity's lifecycleScope, which cancels it when the
                // activity is destroyed. The returned Job is kept so the next setup can cancel it.
                Job job2 = BJ.o(scope, YL.a, new PlaybackProgressUpdater(session, activity, null), 2);
                activity.castProgressJob = job2;
                return;
            case 1:

                weakReference = PlayerActivity.instanceRef;
                CG.e(activity, "this$0");
                CG.e(session, "$session");
                // runOnUiThread runs the task at once when already on the UI thread, otherwise it
                // posts it. Called from the UI thread, the metadata refresh finishes before
                // refreshCastLayout().
                activity.runOnUiThread(new CastSessionTask(2, session, activity));
                activity.refreshCastLayout();
                activity.refreshCastState();
                return;
            default:

                weakReference = PlayerActivity.instanceRef;
                CG.e(activity, "this$0");
                CG.e(session, "$session");
                try {
                    yH0.c();
                    u50 remoteClient = session.j;
                    if (remoteClient != null) {
                        // With no remote client, no MediaInfo or no metadata, nothing is changed,
                        // not even the status text.
                        MediaInfo media = remoteClient.d();
                        if (media == null) {
                        } else {
                            lO mediaMetadata = media.n;
                            if (mediaMetadata == null) {
                            } else {
                                BaseBundle bundle = mediaMetadata.l;
                                lO.d(1, "com.google.android.gms.cast.metadata.TITLE");
                                // A missing TITLE falls back to SERIES_TITLE; if both are missing,
                                // string stays null and no name is appended.
                                String string = bundle.getString("com.google.android.gms.cast.metadata.TITLE");
                                if (string == null) {
                                    lO.d(1, "com.google.android.gms.cast.metadata.SERIES_TITLE");
                                    string = bundle.getString("com.google.android.gms.cast.metadata.SERIES_TITLE");
                                }
                                lO.d(2, "com.google.android.gms.cast.metadata.SEASON_NUMBER");
                                // BaseBundle.getInt returns 0 for a missing key, so absent season
                                // or episode numbers fail the > 0 check and add no suffix.
                                int i6 = bundle.getInt("com.google.android.gms.cast.metadata.SEASON_NUMBER");
                                lO.d(2, "com.google.android.gms.cast.metadata.EPISODE_NUMBER");
                                int i7 = bundle.getInt("com.google.android.gms.cast.metadata.EPISODE_NUMBER");
                                StringBuilder sb = new StringBuilder();
                                if (string != null && !StringsKt.isBlank(string)) {
                                    sb.append(string);
                                }
                                // Example: title "Show", season 2, episode 5 gives "Show S2E5".
                                // Season 0 gives just "Show". No title with 2 and 5 gives " S2E5",
                                // which is not blank and so becomes the title.
                                if (i6 > 0 && i7 > 0) {
                                    sb.append(" S" + i6 + "E" + i7);
                                }
                                String sb2 = sb.toString();
                                CG.d(sb2, "toString(...)");
                                // mediaTitle and the on-screen title change only when the built
                                // text passes the StringsKt.isBlank check. The status line below is reset
                                // either way once metadata exists.
                                if (!StringsKt.isBlank(sb2)) {
                                    activity.mediaTitle = sb2;
                                    PlayerBinding playerBinding27 = activity.binding;
                                    if (playerBinding27 == null) {
                                        CG.l("binding");
                                        throw null;
                                    }
                                    playerBinding27.castTitle.setText(sb2);
                                }
                                PlayerBinding playerBinding28 = activity.binding;
                                if (playerBinding28 != null) {
                                    playerBinding28.castStatus.setText(activity.getString(R.string.cast_status_casting));
                                } else {
                                    CG.l("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                } catch (Throwable th4) {
                    // The whole branch sits inside this try, so even a null binding ends here in
                    // eI0.a instead of propagating out of run().
                    eI0.a(th4);
                }
                return;
        }
    }
}
