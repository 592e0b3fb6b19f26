/*
 * Mirrors remote Cast playback onto the player screen: on each status update it reads the media
 * session's remote client and sets the play/pause icon and a status line in the activity's
 * binding. The player state picks the status text, and in the idle state the idle reason picks
 * between finished, stopped, error and generic idle texts, sometimes posting a numbered
 * PlayerActionRunnable to the UI thread. The activity's castIndex, castLastIndex and
 * castHandledIndex fields are read and written here to decide which action an error posts. Media
 * errors are ignored, and any throwable raised during an update is caught and dropped.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;

public final class CastStatusUpdater extends CastListener {
    public final MediaSource2 mediaSession;
    public final PlayerActivity activity;

    @Override
    public final void onMediaError(MediaError mediaError) {
    }

    /**
     * The whole body runs inside one try, so a null binding or any failure ends the update
     * silently instead of propagating out of the listener.
     */
    @Override
    public final void onStatusUpdated() {
        PlayerActivity playerActivity = this.activity;
        try {
            MediaSource2 mediaSession = this.mediaSession;
            ThreadChecks.ensureMainThread();
            MediaTimeInfo remoteMediaClient = mediaSession.remoteClient;
            // With no remote client there is nothing to show, so the screen is left as it was.
            if (remoteMediaClient == null) {
                 return;
            }
            PlayerBinding binding = playerActivity.binding;
            if (binding != null) {
                // The icon follows isPlaying alone, separately from the state-based text below.
                binding.castPlayPause.setImageResource(remoteMediaClient.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
                int playerState = remoteMediaClient.getPlayerState();
                // Only state 1 looks at the idle reason; states 2, 3 and 4 set the playing, paused
                // and buffering texts, and any other value leaves the status text unchanged.
                if (playerState == 1) {
                    int idleReason = remoteMediaClient.getIdleReason();
                    PlayerBinding idleBinding = playerActivity.binding;
                    if (idleBinding != null) {
                        TextView textView = idleBinding.castStatus;
                        // Reason 1 posts action 18 and shows the finished text, reason 2 shows the
                        // stopped text, reason 4 runs the index handling below, and every other
                        // reason shows the generic idle text.
                        if (idleReason != 1) {
                            if (idleReason != 2) {
                                if (idleReason != 4) {
                                    textView.setText(playerActivity.getString(R.string.cast_status_idle));
                                } else {
                                    int castIndex = playerActivity.castIndex;
                                    // At the last index, action 16 is posted on every such update
                                    // with no duplicate check; otherwise action 17 is posted only
                                    // when castIndex differs from castHandledIndex. Example:
                                    // castIndex 3, castLastIndex 5 and castHandledIndex 2 post 17
                                    // and store 3, so a repeated update at index 3 posts nothing
                                    // but still shows the error text.
                                    if (castIndex == playerActivity.castLastIndex) {
                                        playerActivity.castHandledIndex = castIndex;
                                        playerActivity.runOnUiThread(new PlayerActionRunnable(16, playerActivity));
                                    } else if (castIndex != playerActivity.castHandledIndex) {
                                        playerActivity.castHandledIndex = castIndex;
                                        Object detail;
                                        try {
                                            String contentId = null;
                                            // Builds a one-line summary of the media status, using
                                            // null for any part missing from the status or its
                                            // MediaInfo; if building it throws, the catch stores
                                            // the result of eI0.a instead.
                                            MediaStatusData status = remoteMediaClient.getMediaStatus();
                                            Integer idleReasonValue = status != null ? Integer.valueOf(status.idleReason) : null;
                                            Integer playerStateValue = status != null ? Integer.valueOf(status.playerState) : null;
                                            MediaInfo streamInfo;
                                            Integer streamType;
                                            if (status != null && (streamInfo = status.mediaInfo) != null) {
                                                streamType = streamInfo.l;
                                            } else {
                                                streamType = null;
                                            }
                                            MediaInfo typeInfo;
                                            String contentType;
                                            if (status != null && (typeInfo = status.mediaInfo) != null) {
                                                contentType = typeInfo.m;
                                            } else {
                                                contentType = null;
                                            }
                                            if (status != null) {
                                                MediaInfo mediaInfo = status.mediaInfo;
                                                if (mediaInfo != null) {
                                                    String rawContentId = mediaInfo.k;
                                                    // A null raw value is replaced by the empty string
                                                    // before being passed to StringOps.take with 48.
                                                    contentId = StringOps.take(48, rawContentId == null ? "" : rawContentId);
                                                }
                                            }
                                            detail = "idle=" + idleReasonValue + " playerState=" + playerStateValue + " streamType=" + streamType + " contentType=" + contentType + " contentId=" + contentId;
                                        } catch (Throwable th) {
                                            detail = eI0.a(th);
                                        }
                                        // The text "(no detail)" is used when detail holds a
                                        // kotlin Result.Failure.
                                        String description = (String) (detail instanceof kotlin.Result.Failure ? "(no detail)" : detail);
                                        playerActivity.runOnUiThread(new PlayerActionRunnable(17, playerActivity));
                                    }
                                    // Both the last-index path and the earlier-index path reach
                                    // this text, including updates that posted nothing.
                                    textView.setText(playerActivity.getString(R.string.cast_status_error_next));
                                    return;
                                }
                            } else {
                                textView.setText(playerActivity.getString(R.string.cast_status_stopped));
                                return;
                            }
                        } else {
                            playerActivity.runOnUiThread(new PlayerActionRunnable(18, playerActivity));
                            textView.setText(playerActivity.getString(R.string.cast_status_finished));
                            return;
                        }
                    } else {
                        // Each branch that finds the binding null ends here with CG.l followed by
                        // throw null, and the outer catch absorbs the throw.
                        CG.l("binding");
                        throw null;
                    }
                } else if (playerState == 2) {
                    PlayerBinding playingBinding = playerActivity.binding;
                    if (playingBinding != null) {
                        playingBinding.castStatus.setText(playerActivity.getString(R.string.cast_status_playing));
                        return;
                    } else {
                        CG.l("binding");
                        throw null;
                    }
                } else if (playerState == 3) {
                    PlayerBinding pausedBinding = playerActivity.binding;
                    if (pausedBinding != null) {
                        pausedBinding.castStatus.setText(playerActivity.getString(R.string.cast_status_paused));
                        return;
                    } else {
                        CG.l("binding");
                        throw null;
                    }
                } else if (playerState != 4) {
                    
                } else {
                    PlayerBinding bufferingBinding = playerActivity.binding;
                    if (bufferingBinding != null) {
                        bufferingBinding.castStatus.setText(playerActivity.getString(R.string.cast_status_buffering));
                    } else {
                        CG.l("binding");
                        throw null;
                    }
                }
            } else {
                CG.l("binding");
                throw null;
            }
        } catch (Throwable th) {
            // The message is read and discarded; nothing is logged or rethrown.
            th.getMessage();
        }
    }

    public CastStatusUpdater(MediaSource2 mediaSource2, PlayerActivity playerActivity) {
        this.mediaSession = mediaSource2;
        this.activity = playerActivity;
    }
}
