/*
 * On a successful load, records which media and provider are on the Cast device, stores the
 * player's current movie, source, headers, episode and subtitle state in a static pending cast
 * state, and starts playback on the UI thread. On failure it logs the status code and message and
 * posts a failure task carrying the status. All UI work goes through runOnUiThread.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

// Handles the result of loading media on a Cast device.
public final class CastLoadResultCallback implements ResultCallback {
    public final PlayerActivity activity;
    public final String mediaId;
    public final boolean autoPlay;

    public CastLoadResultCallback(PlayerActivity activity, String mediaId, boolean autoPlay) {
        this.activity = activity;
        this.mediaId = mediaId;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onResult(LoadResult loadResult) {
        CastLoadResult result = (CastLoadResult) loadResult;
        Intrinsics.checkNotNullParameter(result, "result");
        Status status = result.getStatus();
        Intrinsics.checkNotNullExpressionValue(status, "getStatus(...)");
        // Status codes of zero or below count as success and any positive code takes the failure
        // path, e.g. 0 succeeds and 7 fails.
        if (status.getStatusCode() <= 0) {
            this.activity.castMediaId = this.mediaId;
            StreamSource streamSource = this.activity.currentSource;
            // The provider is null when no source is selected.
            this.activity.castProvider = streamSource != null ? streamSource.getProvider() : null;
            WeakReference reference = PlayerActivity.activityRef;
            // Every field is read from the activity at this moment, and the subtitle tracks go
            // through toList before being stored.
            PlayerActivity.pendingCastState = new CastPlaybackState(this.activity.movieInfo, this.activity.mediaTitle, this.activity.currentSource, this.activity.referer, this.activity.userAgent, this.mediaId, this.activity.seasonNumber, this.activity.episodeNumber, this.activity.subtitleUrl, this.activity.subtitleLanguage, this.activity.subtitleLabel, CollectionUtils.toList(this.activity.subtitleTracks), this.activity.selectedSubtitleIndex);
            // The autoPlay value given at construction is passed on to the start task.
            this.activity.runOnUiThread(new PlaybackStartTask(this.activity, this.autoPlay, 1));
            return;
        }
        Log.e("PlayerActivity", "Cast load failed: code=" + status.getStatusCode() + " msg=" + status.getStatusMessage());
        PlayerActivity playerActivity = this.activity;
        playerActivity.runOnUiThread(new StatusFailureTask(23, playerActivity, status));
    }
}
