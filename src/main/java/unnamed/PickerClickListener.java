/*
 * Handles a choice in one of three picker dialogs on the player screen, and picks its branch from
 * a mode fixed at construction. Each branch reads the element of items at the clicked position, so
 * items must follow the dialog's order and element type: pairs for mode 0 and the default branch,
 * numbers for mode 1.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.TrackSelectionParameters;
import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;

public final class PickerClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final List items;
    public final PlayerActivity activity;

    public PickerClickListener(ArrayList arrayList, PlayerActivity playerActivity, int i) {
        this.mode = i;
        this.items = arrayList;
        this.activity = playerActivity;
    }

    // Mode 0 picks the playback quality, mode 1 the cast quality, any other mode a URI entry.
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int currentMode = this.mode;
        final PlayerActivity playerActivity = this.activity;
        final List list = this.items;
        switch (currentMode) {
            case 0:
                final WeakReference weakReference = PlayerActivity.instanceRef;
                Intrinsics.e(list, "$items");
                Intrinsics.e(playerActivity, "this$0");
                final ConnectionPair connectionPair = (ConnectionPair) list.get(i);
                int intValue = ((Number) connectionPair.first).intValue();
                // A first value of zero or below means no cap: maxQuality becomes null, the lock
                // is released, and the player's track parameters are rebuilt through clearType(2)
                // and clearSizeLimits. A positive value is kept as the cap.
                playerActivity.maxQuality = intValue > 0 ? Integer.valueOf(intValue) : null;
                if (intValue <= 0) {
                    playerActivity.qualityLocked = false;
                    ExoPlayerInstance exoPlayerInstance = playerActivity.player;
                    if (exoPlayerInstance != null) {
                        TrackSelectionParameters trackSelectionParameters = exoPlayerInstance.getTrackParameters();
                        trackSelectionParameters.getClass();
                        TrackSelectionBuilder trackSelectionBuilder = new TrackSelectionBuilder(trackSelectionParameters);
                        trackSelectionBuilder.clearType(2);
                        trackSelectionBuilder.clearSizeLimits();
                        TrackSelectionParameters parameters = trackSelectionBuilder.build();
                        exoPlayerInstance.setTrackParameters(parameters);
                    }
                }
                // The limit is applied before the label and controls refresh, so they show the new
                // state. A null binding throws here.
                playerActivity.applyQualityLimit();
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                playerBinding.qualityLabel.setText(playerActivity.qualityLabelText());
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                playerBinding2.controls.refresh();
                dialog.dismiss();
                return;
            case 1:
                final WeakReference weakReference2 = PlayerActivity.instanceRef;
                Intrinsics.e(list, "$values");
                Intrinsics.e(playerActivity, "this$0");
                // Unlike mode 0, this dialog is dismissed before the change is applied.
                dialog.dismiss();
                final int quality = ((Number) list.get(i)).intValue();
                HlsProxyServer hlsProxyServer = HlsProxyServer.instance;
                // The old proxy height is kept so that the cast restarts only when the chosen
                // value differs from it.
                int previousQuality = HlsProxyServer.targetHeight;
                playerActivity.castQuality = quality;
                HlsProxyServer.targetHeight = quality;
                int height = playerActivity.castQuality;
                // A value of zero or below caps the proxy at 1080 while a cast device is set, and
                // at 0 otherwise. For example, choosing 0 with a device gives heightCap 1080 and a
                // toast with the auto label.
                if (height <= 0) {
                    height = playerActivity.castDevice != null ? 1080 : 0;
                }
                HlsProxyServer.heightCap = height;
                Toast.makeText(playerActivity, playerActivity.getString(R.string.cast_quality_set_fmt, quality == 0 ? playerActivity.getString(R.string.quality_auto) : playerActivity.formatQuality(quality)), 0).show();
                if (quality != previousQuality) {
                    playerActivity.restartCast();
                    return;
                }
                return;
            default:
                final ConnectionPair connectionPair2 = (ConnectionPair) list.get(i);
                Uri uri = (Uri) connectionPair2.second;
                final WeakReference weakReference3 = PlayerActivity.instanceRef;
                playerActivity.getClass();
                // The URI in the chosen pair's second value is opened by OpenUriTask on
                // Dispatchers.b, inside the activity's lifecycle scope.
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(playerActivity), Dispatchers.b, new OpenUriTask(playerActivity, uri, null), 2);
                return;
        }
    }

    /**
     * Used for the URI picker: mode 2 falls through to the default branch.
     */
    public PickerClickListener(PlayerActivity playerActivity, List list) {
        this.mode = 2;
        this.activity = playerActivity;
        this.items = list;
    }
}
