/*
 * Routes clicks, popup dismissals and player events for a SettingsDialog's playback controls. When
 * a player is attached, a click restarts the auto-hide timer and then matches the view against
 * each button. A match either sends a command to the player, if that command is available, or
 * opens the matching settings popup with the hide timer cancelled. Dismissing a popup restarts the
 * timer when the dialog asks for it. Player events are mapped to the dialog's update methods, so
 * only the parts an event affects are refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class PlayerControlsListener implements PlayerListener, View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Dialog whose player, buttons, adapters and visibility manager every callback reads.
     */
    public final SettingsDialog controller;

    public PlayerControlsListener(SettingsDialog settingsDialog) {
        this.controller = settingsDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingsDialog settingsDialog = this.controller;
        PlayerRef playerRef = settingsDialog.player;
        // With no player attached, every click is ignored, settings buttons included.
        if (playerRef != null) {
            ConfigOverlay controlView = settingsDialog.visibilityManager;
            // Reset before the view is matched, so any click on the controls restarts the hide
            // countdown.
            controlView.resetHideTimer();

            if (settingsDialog.nextButton == view) {
                // Every player action checks command availability first; an unavailable command
                // makes the click do nothing.
                if (((PlayerBase) playerRef).isCommandAvailable(9)) {
                    ((PlayerBase) playerRef).seekToNext();
                    return;
                }
                return;
            }

            if (settingsDialog.previousButton == view) {
                if (((PlayerBase) playerRef).isCommandAvailable(7)) {
                    ((PlayerBase) playerRef).seekToPrevious();
                    return;
                }
                return;
            }

            if (settingsDialog.fastForwardButton == view) {
                // Fast forward is also refused while the playback state is 4, and it jumps by the
                // player's forward increment.
                if (((ExoPlayerInstance) playerRef).getPlaybackState() != 4 && ((PlayerBase) playerRef).isCommandAvailable(12)) {
                    ExoPlayerInstance exoPlayerInstance = (ExoPlayerInstance) playerRef;
                    exoPlayerInstance.verifyApplicationThread();
                    ((PlayerBase) playerRef).seekToOffset(12, exoPlayerInstance.seekForwardIncrementMs);
                    return;
                }
                return;
            }

            if (settingsDialog.rewindButton == view) {
                // Rewind passes the negated back increment, e.g. 10000 ms becomes -10000.
                if (((PlayerBase) playerRef).isCommandAvailable(11)) {
                    ExoPlayerInstance exoPlayerInstance2 = (ExoPlayerInstance) playerRef;
                    exoPlayerInstance2.verifyApplicationThread();
                    ((PlayerBase) playerRef).seekToOffset(11, -exoPlayerInstance2.seekBackIncrementMs);
                    return;
                }
                return;
            }

            if (settingsDialog.playPauseButton == view) {
                // One button toggles: when shouldShowPlayButton says play should show, the play
                // action runs; otherwise pause is sent if it is allowed.
                if (ConfigConstants.shouldShowPlayButton(playerRef, settingsDialog.showPlayButtonIfSuppressed)) {
                    ConfigConstants.handlePlayButtonAction(playerRef);
                    return;
                } else {
                    if (((PlayerBase) playerRef).isCommandAvailable(1)) {
                        ((PlayerBase) playerRef).pause();
                        return;
                    }
                    return;
                }
            }

            if (settingsDialog.repeatToggleButton == view) {
                if (((PlayerBase) playerRef).isCommandAvailable(15)) {
                    ExoPlayerInstance exoPlayerInstance3 = (ExoPlayerInstance) playerRef;
                    exoPlayerInstance3.verifyApplicationThread();
                    int repeatMode = exoPlayerInstance3.repeatMode;
                    int availableRepeatModes = settingsDialog.repeatToggleModes;
                    int i = 1;
                    // Steps through modes 0, 1 and 2 from the current one, skipping modes whose
                    // bit is clear in repeatToggleModes; mode 0 is always accepted. Example:
                    // current 0 with mask 2 gives 1 at i=1, which is skipped since bit 1 is clear,
                    // then 2 at i=2, which is chosen since bit 2 is set. Only from mode 0 with no
                    // allowed bits does the loop end without a match, leaving the mode at 0.
                    while (true) {
                        if (i > 2) {
                            break;
                        }
                        int nextRepeatMode = (repeatMode + i) % 3;
                        if (nextRepeatMode == 0) {
                            repeatMode = nextRepeatMode;
                            break;
                        } else if (nextRepeatMode == 1) {
                            if ((availableRepeatModes & 1) != 0) {
                                repeatMode = nextRepeatMode;
                                break;
                            }
                        } else if (nextRepeatMode == 2 && (availableRepeatModes & 2) != 0) {
                            repeatMode = nextRepeatMode;
                            break;
                        }
                        i++;
                    }
                    exoPlayerInstance3.setRepeatMode(repeatMode);
                    return;
                }
                return;
            }

            if (settingsDialog.shuffleButton == view) {
                if (((PlayerBase) playerRef).isCommandAvailable(14)) {
                    ExoPlayerInstance exoPlayerInstance4 = (ExoPlayerInstance) playerRef;
                    exoPlayerInstance4.verifyApplicationThread();
                    // Shuffle flips the player's flag, sends message 12 with 1 or 0 to the
                    // internal player, queues event 9 for listeners, refreshes the available
                    // commands, then flushes the queued events.
                    boolean toggledShuffle = !exoPlayerInstance4.shuffleModeEnabled;
                    exoPlayerInstance4.verifyApplicationThread();
                    // Nothing is sent or queued when the flag already holds the new value.
                    if (exoPlayerInstance4.shuffleModeEnabled != toggledShuffle) {
                        exoPlayerInstance4.shuffleModeEnabled = toggledShuffle;
                        MessageHandler messageHandler = exoPlayerInstance4.internalPlayer.messageHandler;
                        PendingMessage pendingMessage = MessageHandler.obtainPendingMessage();
                        pendingMessage.message = messageHandler.androidHandler.obtainMessage(12, toggledShuffle ? 1 : 0, 0);
                        pendingMessage.sendToTarget();
                        ShuffleCommand shuffleCommand = new ShuffleCommand(0, toggledShuffle);
                        ListenerQueue listenerQueue = exoPlayerInstance4.listeners;
                        listenerQueue.queueEvent(9, shuffleCommand);
                        exoPlayerInstance4.updateAvailableCommands();
                        listenerQueue.flushEvents();
                        return;
                    }
                    return;
                }
                return;
            }

            if (settingsDialog.settingsButton == view) {
                // Popup buttons cancel the hide timer while the popup is open; onDismiss restarts
                // it only when restartHideTimerOnDismiss is set.
                controlView.cancelHideTimer();
                settingsDialog.displaySettingsWindow(settingsDialog.settingsAdapter, settingsDialog.settingsButton);
                return;
            }

            if (settingsDialog.playbackSpeedButton == view) {
                controlView.cancelHideTimer();
                settingsDialog.displaySettingsWindow(settingsDialog.playbackSpeedAdapter, settingsDialog.playbackSpeedButton);
                return;
            }

            if (settingsDialog.audioTrackButton == view) {
                controlView.cancelHideTimer();
                settingsDialog.displaySettingsWindow(settingsDialog.audioTrackAdapter, settingsDialog.audioTrackButton);
                return;
            }

            ImageView subtitleButton = settingsDialog.subtitleButton;
            // The subtitle button is the last match; any other view ends here with only the timer
            // reset.
            if (subtitleButton == view) {
                controlView.cancelHideTimer();
                settingsDialog.displaySettingsWindow(settingsDialog.textTrackAdapter, subtitleButton);
            }
        }
    }

    @Override
    public final void onDismiss() {
        if (this.controller.restartHideTimerOnDismiss) {
            this.controller.visibilityManager.resetHideTimer();
        }
    }

    @Override
    public final void onEvents(PlayerRef playerRef, PlayerEvents playerEvents) {
        // Event 13 appears in every check, so it refreshes every part; each other id selects only
        // the parts it affects, e.g. event 8 updates the repeat button and the navigation.
        if (playerEvents.containsAny(4, 5, 13)) {
            this.controller.updatePlayPauseButton();
        }
        if (playerEvents.containsAny(4, 5, 7, 13)) {
            this.controller.updateProgress();
        }
        if (playerEvents.containsAny(8, 13)) {
            this.controller.updateRepeatModeButton();
        }
        if (playerEvents.containsAny(9, 13)) {
            this.controller.updateShuffleButton();
        }
        if (playerEvents.containsAny(8, 9, 11, 0, 16, 17, 13)) {
            this.controller.updateNavigation();
        }
        if (playerEvents.containsAny(11, 0, 13)) {
            this.controller.updateTimeline();
        }
        if (playerEvents.containsAny(12, 13)) {
            this.controller.updatePlaybackSpeedList();
        }
        if (playerEvents.containsAny(2, 13)) {
            this.controller.updateTrackLists();
        }
    }
}
