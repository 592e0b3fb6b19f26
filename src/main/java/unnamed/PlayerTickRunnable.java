/*
 * Periodic task bound to a PlayerActivity, where taskType picks one of three self-rescheduling
 * jobs. Type 0 redraws the elapsed timer each second while the overlay is visible, and type 1
 * re-mutes the web view's media every 200 ms. Any other type runs the playback tick every 500 ms,
 * which updates the seek bar and time texts, drives the next-episode prompt, tracks the video
 * frame rate and runs stall, buffer, pause and status checks. Types other than 0 repost
 * unconditionally, so nothing in this class stops them.
 */
package unnamed;

import android.os.SystemClock;
import android.webkit.WebView;

import java.util.Iterator;

import org.valvanix.playerz.scraper.MovieInfo;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlin.collections.IntIterator;

public final class PlayerTickRunnable implements Runnable {
   /**
    * 0 selects the timer job and 1 the mute job; every other value runs the playback tick.
    */
   public final int taskType;
   public final PlayerActivity activity;

   public PlayerTickRunnable(int taskType, PlayerActivity activity) {
      this.taskType = taskType;
      this.activity = activity;
   }

   @Override
   public final void run() {
      PlayerActivity activity = this.activity;
      switch(this.taskType) {
      case 0:
         // Refreshes the timer display once a second while it is shown
         if (!activity.isFinishing() && !activity.isDestroyed() && activity.isOverlayShown() && activity.elapsedTimer != null) {
            // Elapsed time is the stored base plus, while running, the time since the start mark
            // on the uptime clock, which ignores wall-clock changes. A base of 60000 ms with a
            // start 5000 ms ago shows 65000 ms. A start mark of 0 or less adds nothing.
            long running = activity.isTimerRunning && activity.timerStartUptime > 0L ? SystemClock.uptimeMillis() - activity.timerStartUptime : 0L;
            activity.showTimerValue(activity.timerBaseMs + running);
            // elapsedTimer is checked again after showTimerValue, so the loop stops once it is
            // cleared, and through the checks above when the activity finishes or the overlay
            // hides.
            if (activity.elapsedTimer != null) {
               activity.timerHandler.postDelayed(this, 1000L);
            }
         }
         break;
      case 1:
         // Keeps every media element of the web view muted
         try {
            WebView webView = activity.muteWebView;
            if (webView != null) {
               // Each element gets its own try, so one element that throws does not keep the rest
               // from being muted; repeating the script also reaches elements added since the last
               // pass.
               webView.evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(m){try{m.muted=true;m.volume=0;}catch(e){}});", null);
            }
         } catch (Throwable ignored) {
         }

         // Reposted even when muteWebView is null or the script threw, so muting resumes once a
         // web view is set.
         activity.muteHandler.postDelayed(this, 200L);
         break;
      default:
         ExoPlayerInstance player = activity.player;
         if (player != null) {
            long duration = player.getDuration();
            Long knownDuration = duration;
            // A duration of zero or less skips all seek bar, time text and next-episode work for
            // this tick.
            if (duration <= 0L) {
               knownDuration = null;
            }

            if (knownDuration != null) {
               long total = knownDuration;
               // While isSeeking is set, the seek bar and position text are left alone, but the
               // duration text and prompt logic still run.
               if (!activity.isSeeking) {
                  // A non-negative pendingSeekPosition wins over the player position, so the bar
                  // shows the requested target until that field drops below zero.
                  long position = activity.pendingSeekPosition;
                  if (position < 0L) {
                     position = player.getCurrentPosition();
                  }

                  PlayerBinding binding = activity.binding;
                  if (binding == null) {
                     Checks.throwUninitialized("binding");
                     throw null;
                  }

                  // Progress uses a 0 to 10000 scale, and the product is formed in long before
                  // narrowing. Position 90000 ms of 3600000 ms gives 10000 * 90000 / 3600000 =
                  // 250. The clamp keeps negative or past-the-end positions in range.
                  int progress = MathUtils.clamp((int)(10000 * position / total), 0, 10000);
                  binding.seekBar.setProgress(progress);
                  PlayerBinding positionBinding = activity.binding;
                  if (positionBinding == null) {
                     Checks.throwUninitialized("binding");
                     throw null;
                  }

                  String positionText = PlayerActivity.formatTime(position);
                  positionBinding.positionText.setText(positionText);
               }

               PlayerBinding durationBinding = activity.binding;
               if (durationBinding == null) {
                  Checks.throwUninitialized("binding");
                  throw null;
               }

               String durationText = PlayerActivity.formatTime(total);
               durationBinding.durationText.setText(durationText);
               // remaining uses a fresh player position, not pendingSeekPosition.
               long remaining = total - player.getCurrentPosition();
               MovieInfo movie = activity.movieInfo;
               long threshold = activity.nextEpisodeThreshold;
               // For a TV item with season and episode set, the pair is recorded once per change.
               // On that first tick it becomes nextPromptEpisode only if the time left is between
               // 1 ms and the threshold.
               if (movie != null && Checks.areEqual(movie.getType(), "tv") && movie.getSeason() != null
                       && movie.getEpisode() != null && total > 0L) {
                  ConnectionPair episode = new ConnectionPair(movie.getSeason(), movie.getEpisode());
                  if (!Checks.areEqual(activity.lastEpisodeKey, episode)) {
                     activity.lastEpisodeKey = episode;
                     if (1L <= remaining && remaining <= threshold) {
                        activity.nextPromptEpisode = episode;
                     }
                  }
               }

               activity.refreshOverlays();
               activity.onPositionUpdate(player.getCurrentPosition(), false);
               // With threshold T, time left from 1000 ms up to T shows the prompt with a
               // countdown. Anything above T hides and clears an open prompt, and 1 to 1000 ms
               // calls onPlaybackNearEnd. With T = 20000, 15000 ms left shows the prompt, 500 ms
               // left calls onPlaybackNearEnd, and 0 or less does nothing.
               if (1000L <= remaining && remaining <= threshold) {
                  activity.showNextEpisodePrompt();
                  activity.updateNextEpisodeCountdown(remaining);
               } else if (remaining > threshold) {
                  if (activity.nextEpisodeDialog != null || activity.nextPromptEpisode != null) {
                     activity.hideNextEpisodePrompt(false);
                     activity.nextPromptEpisode = null;
                  }
               } else if (1L <= remaining && remaining < 1001L) {
                  activity.onPlaybackNearEnd();
               }
            }
         }

         // All later work sits in one try, so a failure in frame-rate, stall or status handling
         // never skips the repost at the end.
         try {
            ExoPlayerInstance playingPlayer = activity.player;
            if (playingPlayer != null) {
               // Only a player that is actually playing feeds positionTracker.
               if (!playingPlayer.isPlaying()) {
                  playingPlayer = null;
               }

               if (playingPlayer != null) {
                  activity.positionTracker.update(playingPlayer.getCurrentPosition());
               }
            }

            Number frameRate = null;
            ExoPlayerInstance formatPlayer = activity.player;
            if (formatPlayer != null) {
               formatPlayer.verifyThread();
               TrackFormat videoFormat = formatPlayer.videoFormat;
               // Rates of 1 or below count as missing, so a format reporting 0 or a negative value
               // falls through to the track scan.
               if (videoFormat != null && videoFormat.frameRate > 1.0F) {
                  frameRate = videoFormat.frameRate;
               }
            }

            if (frameRate == null) {
               // Falls back to the first selected video track that reports a frame rate
               Object trackResult;
               try {
                  Float trackRate = null;
                  ExoPlayerInstance tracksPlayer = activity.player;
                  if (tracksPlayer != null) {
                     TrackList tracks = tracksPlayer.getCurrentTracks();
                     if (tracks != null) {
                        Iterable groups = tracks.groups;
                        if (groups != null) {
                           TrackGroupInfo videoGroup = null;
                           Iterator iterator = groups.iterator();
                           while (iterator.hasNext()) {
                              TrackGroupInfo group = (TrackGroupInfo)iterator.next();
                              // Only the first selected group of the video track type is scanned,
                              // and within it the first format above 1 wins.
                              if (group.mediaGroup.trackType == 2 && group.isSelected()) {
                                 videoGroup = group;
                                 break;
                              }
                           }

                           if (videoGroup != null) {
                              IntIterator indices = MathUtils.until(0, videoGroup.length).iterator();
                              while (indices.hasNext()) {
                                 float rate = videoGroup.getFormat(indices.nextInt()).frameRate;
                                 if (rate > 1.0F) {
                                    trackRate = rate;
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }

                  trackResult = trackRate;
               } catch (Throwable e) {
                  trackResult = Results.failure(e);
               }

               // An exception during the scan becomes a Failure and counts as no rate, so this
               // lookup cannot abort the tick.
               frameRate = (Float)(trackResult instanceof Failure ? null : trackResult);
            }

            if (frameRate != null) {
               float rateValue = frameRate.floatValue();
               double previousRate = activity.videoFrameRate;
               // videoFrameRate is overwritten and applyFrameRate called on every tick that finds
               // a rate, even when it is unchanged.
               activity.videoFrameRate = rateValue;
               activity.applyFrameRate();
            }

            long now = System.currentTimeMillis();
            PlayerBase basePlayer = activity.player;
            if (basePlayer != null && basePlayer.isPlaying()) {
               // onPlayingTick fires at most once per 10000 ms of wall-clock time while playing,
               // at the first tick more than 10000 ms after the last firing.
               if (now - activity.lastPlayingTick > 10000L) {
                  activity.lastPlayingTick = now;
                  activity.onPlayingTick();
               }
            }

            if (!activity.frameRateChecked) {
               ExoPlayerInstance statePlayer = activity.player;
               if (statePlayer != null && statePlayer.getPlaybackState() == 3) {
                  // The flag is set the first time the player reports playback state 3, so this
                  // block runs at most once until something else clears frameRateChecked.
                  activity.frameRateChecked = true;
                  if (activity.videoFrameRate <= 1.0) {
                     Object formatResult;
                     try {
                        ExoPlayerInstance checkPlayer = activity.player;
                        if (checkPlayer != null) {
                           checkPlayer.verifyThread();
                           TrackFormat format = checkPlayer.videoFormat;
                           if (format != null) {
                              formatResult = format.frameRate;
                           } else {
                              formatResult = null;
                           }
                        } else {
                           formatResult = null;
                        }
                     } catch (Throwable e) {
                        formatResult = Results.failure(e);
                     }

                     Float formatRate = (Float)(formatResult instanceof Failure ? null : formatResult);
                     Object firstTrackResult;
                     try {
                        ExoPlayerInstance tracksPlayer = activity.player;
                        if (tracksPlayer != null) {
                           TrackList tracks = tracksPlayer.getCurrentTracks();
                           if (tracks != null) {
                              Iterable groups = tracks.groups;
                              if (groups != null) {
                                 TrackGroupInfo videoGroup = null;
                                 Iterator iterator = groups.iterator();
                                 while (iterator.hasNext()) {
                                    TrackGroupInfo group = (TrackGroupInfo)iterator.next();
                                    if (group.mediaGroup.trackType == 2 && group.isSelected()) {
                                       videoGroup = group;
                                       break;
                                    }
                                 }

                                 TrackFormat firstFormat;
                                 if (videoGroup != null && (firstFormat = videoGroup.getFormat(0)) != null) {
                                    firstTrackResult = firstFormat.frameRate;
                                 } else {
                                    firstTrackResult = null;
                                 }
                              } else {
                                 firstTrackResult = null;
                              }
                           } else {
                              firstTrackResult = null;
                           }
                        } else {
                           firstTrackResult = null;
                        }
                     } catch (Throwable e) {
                        firstTrackResult = Results.failure(e);
                     }

                     Float firstTrackRate = (Float)(firstTrackResult instanceof Failure ? null : firstTrackResult);
                  }
               }
            }

            // Stall and buffer checks receive the same wall-clock time used for the playing tick
            // above.
            PlayerActivity.updateStallCheck(activity, now);
            PlayerActivity.updateBufferCheck(activity, now);
            // A pending request pauses only a player still set to play when ready, then notifies
            // the activity. pauseRequested itself is not cleared here.
            if (activity.pauseRequested) {
               ExoPlayerInstance pausePlayer = activity.player;
               if (pausePlayer != null && pausePlayer.getPlayWhenReady()) {
                  PlayerBase toPause = activity.player;
                  if (toPause != null) {
                     toPause.pause();
                  }

                  activity.onPausedByRequest();
               }
            }

            PlayerActivity.updateStatus(activity);
         } catch (Throwable ignored) {
         }

         // Reposted outside the try, so the 500 ms tick continues after any error and also when no
         // player exists.
         activity.tickHandler.postDelayed(this, 500L);
      }

   }
}
