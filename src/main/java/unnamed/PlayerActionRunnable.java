/*
 * Runs one of nineteen fixed actions on a PlayerActivity, chosen by the code given at
 * construction. The actions re-apply an external subtitle, style the player and wire its focus for
 * TV, hide or focus controls, tear down the WebView, finish playback, and enter or leave cast
 * mode. Each instance holds only the code and the activity. Every branch reads and writes the
 * activity's own fields and view binding, so the run has to happen on the thread that owns those
 * views. Codes 0 to 17 each have their own branch, and any other code runs the activity's deferred
 * action.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;

public final class PlayerActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 17 reaches performDeferredAction.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerActionRunnable(int action, PlayerActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        // In each branch, a null binding means the activity's views were never bound. The helper
        // then throws UninitializedPropertyAccessException, so the throw null after it is never
        // reached.
        switch (action) {
            case 0:
                WeakReference weakReference = PlayerActivity.instanceRef;
                // Throws if the activity reference is null, before any of its fields are read.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String subtitleUrl = activity.externalSubtitleUri;
                // Without an external subtitle URI this branch does nothing.
                if (subtitleUrl != null) {
                    // The loaded flag and the subtitle reset come before either path below, so
                    // both the reload and the direct apply start from cleared subtitle state.
                    activity.externalSubtitleLoaded = true;
                    activity.resetSubtitleState();
                    // While a player is active, the subtitle takes effect through a reload of the
                    // session; otherwise applyExternalSubtitle attaches it directly.
                    if (activity.isPlayerActive()) {
                        PlaybackSession mediaSource = activity.getPlaybackSession();
                        if (mediaSource != null) {
                            String s = activity.resolveSubtitlePath(subtitleUrl);
                            // A null resolved path leaves playback untouched, although the
                            // subtitle state was already reset above.
                            if (s != null) {
                                activity.activeSubtitlePath = s;
                                activity.selectedSubtitleLabel = activity.externalSubtitleLabel;
                                activity.selectedSubtitleLanguage = activity.externalSubtitleLanguage;
                                MediaTimeInfo mediaTimeInfo = mediaSource.getProgress();
                                // Resumes from the current position so the reload does not restart
                                // the media: a progress of 83000 ms reloads at 83 s, and missing
                                // progress info reloads at 0.
                                long n = mediaTimeInfo != null ? mediaTimeInfo.getPositionMs() : 0L;
                                activity.reloadPlayback(mediaSource, n);
                            }
                        }
                    } else {
                        activity.applyExternalSubtitle();
                    }
                }
                return;
            case 1:
                WeakReference weakReference2 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (TvDragCallback.isTvDevice(activity)) {
                    PlayerBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.seekBar.setTag(R.id.tv_focus_applied, Boolean.TRUE);
                }
                // Focus styles are applied on every device. The third argument is 4 in every call
                // here, while the second varies by view: 10 for the controls overlay, 22 for the
                // loading, next-episode and locked overlays, and 12 for the cast overlay.
                TvFocusHelper tvFocusHelper = TvFocusHelper.INSTANCE;
                PlayerBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout controlsOverlay = binding.controlsOverlay;
                Intrinsics.checkNotNullExpressionValue(controlsOverlay, "controlsOverlay");
                TvFocusHelper.applyFocusStyle(controlsOverlay, 10.0f, 4);
                if (TvDragCallback.isTvDevice(activity)) {
                    // Converts 12 dp to pixels with truncation: density 2.0 gives 24 px, 1.5 gives
                    // 18 px, and 1.33 gives 15 px (15.96 truncated).
                    int density = (int) (12 * activity.getResources().getDisplayMetrics().density);
                    PlayerBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.topBar.setPadding(density, density, density, density);
                    PlayerBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view = binding3.bottomControls;
                    // Keeps the bottom controls' existing top padding and pads only the other
                    // three sides.
                    view.setPadding(density, view.getPaddingTop(), density, density);
                }
                PlayerBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TvFocusHelper.prepareFocus(binding4.loadingOverlay);
                PlayerBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FrameLayout loadingOverlay = binding5.loadingOverlay;
                Intrinsics.checkNotNullExpressionValue(loadingOverlay, "loadingOverlay");
                TvFocusHelper.applyFocusStyle(loadingOverlay, 22.0f, 4);
                PlayerBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CardView nextEpisodeCard = binding6.nextEpisodeCard;
                Intrinsics.checkNotNullExpressionValue(nextEpisodeCard, "nextEpisodeCard");
                TvFocusHelper.applyFocusStyle(nextEpisodeCard, 22.0f, 4);
                PlayerBinding binding7 = activity.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                FrameLayout lockedOverlay = binding7.lockedOverlay;
                Intrinsics.checkNotNullExpressionValue(lockedOverlay, "lockedOverlay");
                TvFocusHelper.applyFocusStyle(lockedOverlay, 22.0f, 4);
                PlayerBinding binding8 = activity.binding;
                if (binding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout castOverlay = binding8.castOverlay;
                Intrinsics.checkNotNullExpressionValue(castOverlay, "castOverlay");
                TvFocusHelper.applyFocusStyle(castOverlay, 12.0f, 4);
                if (TvDragCallback.isTvDevice(activity)) {
                    PlayerBinding binding9 = activity.binding;
                    if (binding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // On TV these four buttons stay focusable even while the device is in touch
                    // mode, so focus can land on them whatever the input mode.
                    java.util.List buttons = ArrayUtils.asList(new MaterialButton[]{binding9.loadingServerButton, binding9.retryButton, binding9.nextEpisodePlayButton, binding9.nextEpisodeCancelButton});
                    Iterator iterator = buttons.iterator();
                    while (iterator.hasNext()) {
                        ((MaterialButton) iterator.next()).setFocusableInTouchMode(true);
                    }
                    PlayerBinding binding10 = activity.binding;
                    if (binding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Builds an explicit vertical chain on the loading screen, from the back
                    // button to the server button to the retry button, with matching up links.
                    // D-pad moves then follow that order instead of the default focus search.
                    binding10.loadingBackButton.setNextFocusDownId(R.id.loadingServerButton);
                    PlayerBinding binding11 = activity.binding;
                    if (binding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding11.loadingServerButton.setNextFocusUpId(R.id.loadingBackButton);
                    PlayerBinding binding12 = activity.binding;
                    if (binding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding12.loadingServerButton.setNextFocusDownId(R.id.retryButton);
                    PlayerBinding binding13 = activity.binding;
                    if (binding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding13.retryButton.setNextFocusUpId(R.id.loadingServerButton);
                    PlayerBinding binding14 = activity.binding;
                    if (binding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Down from the picture-in-picture, settings or back button always goes to
                    // play/pause.
                    binding14.pipButton.setNextFocusDownId(R.id.playPauseButton);
                    PlayerBinding binding15 = activity.binding;
                    if (binding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding15.settingsButton.setNextFocusDownId(R.id.playPauseButton);
                    PlayerBinding binding16 = activity.binding;
                    if (binding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding16.backButton.setNextFocusDownId(R.id.playPauseButton);
                    PlayerBinding binding17 = activity.binding;
                    if (binding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Pins two horizontal hops so the default focus search does not pick them:
                    // left from audio goes to subtitles, and right from quality goes to speed.
                    binding17.audioButton.setNextFocusLeftId(R.id.subtitlesButton);
                    PlayerBinding binding18 = activity.binding;
                    if (binding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding18.qualityButton.setNextFocusRightId(R.id.speedButton);
                }
                if (TvDragCallback.isTvDevice(activity)) {
                    PlayerBinding binding19 = activity.binding;
                    if (binding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Replaces the seek bar's track and thumb with TV drawables. The four tint
                    // lists are then cleared so these drawables keep their own colors rather than
                    // taking a theme tint.
                    Drawable trackDrawable = DrawableLoader.getDrawable(activity, R.drawable.tv_seekbar_track);
                    binding19.seekBar.setProgressDrawable(trackDrawable);
                    PlayerBinding binding20 = activity.binding;
                    if (binding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Drawable thumbDrawable = DrawableLoader.getDrawable(activity, R.drawable.tv_seekbar_thumb);
                    binding20.seekBar.setThumb(thumbDrawable);
                    PlayerBinding binding21 = activity.binding;
                    if (binding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding21.seekBar.setThumbTintList(null);
                    PlayerBinding binding22 = activity.binding;
                    if (binding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding22.seekBar.setProgressTintList(null);
                    PlayerBinding binding23 = activity.binding;
                    if (binding23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding23.seekBar.setProgressBackgroundTintList(null);
                    PlayerBinding binding24 = activity.binding;
                    if (binding24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding24.seekBar.setSecondaryProgressTintList(null);
                    PlayerBinding binding25 = activity.binding;
                    if (binding25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Turning off split track lets the track draw continuously under the thumb
                    // instead of leaving a gap around it.
                    binding25.seekBar.setSplitTrack(false);
                    PlayerBinding binding26 = activity.binding;
                    if (binding26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The seek bar must be focusable in touch mode to take focus on TV regardless
                    // of the input mode.
                    binding26.seekBar.setFocusableInTouchMode(true);
                    // 17 dp of horizontal padding, truncated to whole pixels (34 px at density
                    // 2.0), goes to the seek bar, time row and marker row alike. All three then
                    // share the same horizontal inset, so their contents line up.
                    int convert = (int) (17 * activity.getResources().getDisplayMetrics().density);
                    PlayerBinding binding27 = activity.binding;
                    if (binding27 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding27.seekBar.setPadding(convert, 0, convert, 0);
                    PlayerBinding binding28 = activity.binding;
                    if (binding28 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding28.timeRow.setPadding(convert, 0, convert, 0);
                    PlayerBinding binding29 = activity.binding;
                    if (binding29 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding29.markerRow.setPadding(convert, 0, convert, 0);
                }
                return;
            case 2:
                WeakReference weakReference3 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerBinding binding30 = activity.binding;
                if (binding30 != null) {
                    // Visibility 4 is INVISIBLE: the overlay stops drawing but keeps its layout
                    // space.
                    binding30.controlsOverlay.setVisibility(4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 3:
                WeakReference weakReference4 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The controls stay up while the user is seeking, so a hide that fires mid-seek is
                // skipped rather than pulling the controls away.
                if (!activity.isSeeking) {
                    activity.hideControls();
                }
                return;
            case 4:
                WeakReference weakReference5 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // -1 lies outside any valid millisecond position, so it serves here as the
                // no-target value.
                activity.seekTargetMs = -1L;
                return;
            case 5:
                WeakReference weakReference6 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WebView webView = activity.webView;
                // Each step re-reads the field and checks it for null on its own. Media elements
                // are paused and their sources cleared through script first, because script cannot
                // run once the page is blanked or the view is destroyed.
                if (webView != null) {
                    webView.evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(m){m.pause();m.src='';})", null);
                }
                WebView webView2 = activity.webView;
                if (webView2 != null) {
                    webView2.stopLoading();
                }
                WebView webView3 = activity.webView;
                if (webView3 != null) {
                    // Loading about:blank before destroy drops the current page, so nothing from
                    // it keeps running while the view is torn down.
                    webView3.loadUrl("about:blank");
                }
                WebView webView4 = activity.webView;
                if (webView4 != null) {
                    webView4.destroy();
                }
                // Clearing the field makes every check above skip, so running this branch a second
                // time does nothing.
                activity.webView = null;
                return;
            case 6:
                WeakReference weakReference7 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The flag is cleared before the teardown, so the finish steps run only once even
                // if this action is posted several times.
                if (activity.finishPending) {
                    activity.finishPending = false;
                    ExoPlayerInstance exoPlayerInstance = activity.player;
                    if (exoPlayerInstance != null) {
                        // The player is stopped before it is released, and the field is then
                        // nulled so later code does not reach the released player.
                        exoPlayerInstance.stop();
                    }
                    ExoPlayerInstance exoPlayerInstance2 = activity.player;
                    if (exoPlayerInstance2 != null) {
                        exoPlayerInstance2.release();
                    }
                    activity.player = null;
                    // finishAndRemoveTask removes the activity's whole task from the recent-apps
                    // list, not only the activity.
                    activity.finishAndRemoveTask();
                }
                return;
            case 7:
                WeakReference weakReference8 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // When the controls are shown, focus goes to the seek bar if it is VISIBLE (0),
                // otherwise to play/pause if that is VISIBLE. If neither is visible, focus stays
                // where it is.
                if (activity.controlsVisible) {
                    PlayerBinding binding31 = activity.binding;
                    if (binding31 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding31.seekBar.getVisibility() == 0) {
                        PlayerBinding binding32 = activity.binding;
                        if (binding32 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding32.seekBar.requestFocus();
                    } else {
                        PlayerBinding binding33 = activity.binding;
                        if (binding33 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (binding33.playPauseButton.getVisibility() == 0) {
                            PlayerBinding binding34 = activity.binding;
                            if (binding34 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding34.playPauseButton.requestFocus();
                        }
                    }
                }
                return;
            case 8:
                WeakReference weakReference9 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerBinding binding35 = activity.binding;
                if (binding35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Acts only while the loading overlay is visible and nothing holds focus. The
                // server button is preferred and the retry button is the fallback, so a remote has
                // a target whenever either button is shown.
                if (binding35.loadingOverlay.getVisibility() == 0 && activity.getCurrentFocus() == null) {
                    PlayerBinding binding36 = activity.binding;
                    if (binding36 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view2 = binding36.loadingServerButton;
                    if (binding36.loadingServerButton.getVisibility() == 0) {
                        Intrinsics.checkNotNull(view2);
                        view2.requestFocus();
                    } else {
                        PlayerBinding binding37 = activity.binding;
                        if (binding37 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (binding37.retryButton.getVisibility() == 0) {
                            PlayerBinding binding38 = activity.binding;
                            if (binding38 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View view3 = binding38.retryButton;
                            Intrinsics.checkNotNull(view3);
                            view3.requestFocus();
                        }
                    }
                }
                return;
            case 9:
                WeakReference weakReference10 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlayerBinding binding39 = activity.binding;
                if (binding39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string = activity.getString(R.string.cast_proxy_starting);
                binding39.castStatusText.setText(string);
                return;
            case 10:
                WeakReference weakReference11 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A finishing or destroyed activity is left alone, so its views are not changed
                // during teardown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    PlayerBinding binding40 = activity.binding;
                    if (binding40 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The slow-loading hint is removed (GONE, 8) once the loading overlay is no
                    // longer visible; while loading continues, the hint stays.
                    if (binding40.loadingOverlay.getVisibility() != 0) {
                        PlayerBinding binding41 = activity.binding;
                        if (binding41 != null) {
                            binding41.slowLoadingHint.setVisibility(8);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 11:
                WeakReference weakReference12 = PlayerActivity.instanceRef;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The cast overlay is set INVISIBLE only while isCasting is true; otherwise
                // nothing changes.
                if (activity.isCasting) {
                    PlayerBinding binding42 = activity.binding;
                    if (binding42 != null) {
                        binding42.castOverlay.setVisibility(4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 12:
                // Removes the search progress from the layout (GONE) and then shows the short
                // error toast, so the spinner does not linger beside the message.
                PlayerBinding binding43 = activity.binding;
                if (binding43 != null) {
                    binding43.subtitleSearchProgress.setVisibility(8);
                    Toast.makeText(activity, R.string.subtitle_search_error, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 13:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WeakReference weakReference13 = PlayerActivity.instanceRef;
                // Playback is paused and isCasting is set before any view changes, so the
                // isCasting test in branch 11 sees cast mode.
                activity.pauseForCast();
                activity.isCasting = true;
                // Integer.MIN_VALUE marks that no orientation has been saved yet. Only the first
                // entry records it, so entering cast mode again does not overwrite the original
                // with the portrait lock set next.
                if (activity.savedOrientation == Integer.MIN_VALUE) {
                    activity.savedOrientation = activity.getRequestedOrientation();
                }
                // 1 is portrait among Android's requested-orientation constants.
                activity.setRequestedOrientation(1);
                // A null token removes every pending callback and message on the controls handler,
                // so no queued controls callback runs against the cast layout.
                activity.controlsHandler.removeCallbacksAndMessages(null);
                PlayerBinding binding44 = activity.binding;
                if (binding44 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each animation is cancelled before alpha and visibility are set; otherwise a
                // running fade could write its own alpha after these lines.
                binding44.controlsOverlay.animate().cancel();
                PlayerBinding binding45 = activity.binding;
                if (binding45 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding45.controlsOverlay.setAlpha(0.0f);
                PlayerBinding binding46 = activity.binding;
                if (binding46 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The overlay goes GONE and controlsVisible goes false together, so branch 7 no
                // longer moves focus into the controls.
                binding46.controlsOverlay.setVisibility(8);
                activity.controlsVisible = false;
                PlayerBinding binding47 = activity.binding;
                if (binding47 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding47.castOverlay.animate().cancel();
                PlayerBinding binding48 = activity.binding;
                if (binding48 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding48.castOverlay.setAlpha(1.0f);
                PlayerBinding binding49 = activity.binding;
                if (binding49 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A translationZ of 200 together with bringToFront puts the cast overlay above its
                // siblings in both elevation and drawing order.
                binding49.castOverlay.setTranslationZ(200.0f);
                PlayerBinding binding50 = activity.binding;
                if (binding50 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding50.castOverlay.setVisibility(0);
                PlayerBinding binding51 = activity.binding;
                if (binding51 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding51.castOverlay.bringToFront();
                PlayerBinding binding52 = activity.binding;
                if (binding52 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string2 = activity.getString(R.string.cast_connecting);
                binding52.castStatusText.setText(string2);
                PlayerBinding binding53 = activity.binding;
                if (binding53 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String title = activity.mediaTitle;
                // A blank title is shown as empty text rather than as whitespace.
                if (StringUtils.isBlank(title)) {
                    title = "";
                }
                binding53.castTitleText.setText(title);
                PlayerBinding binding54 = activity.binding;
                if (binding54 != null) {
                    // Clears any position text left from an earlier cast session.
                    binding54.castPositionText.setText("");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 14:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // isCasting is cleared before exitCastMode runs, so that method already sees the
                // flag off.
                activity.isCasting = false;
                activity.exitCastMode();
                return;
            case 15:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.isCasting = false;
                activity.exitCastMode();
                // Does the same exit as code 14 and adds a long toast whose format argument is the
                // literal word device.
                Toast.makeText(activity, activity.getString(R.string.cast_failed_fmt, "device"), Toast.LENGTH_LONG).show();
                return;
            case 16:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, activity.getString(R.string.cast_quality_refused), Toast.LENGTH_LONG).show();
                // After the refused-quality toast, the cast quality level goes back to 0.
                activity.castQualityLevel = 0;
                return;
            case 17:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WeakReference weakReference14 = PlayerActivity.instanceRef;
                activity.refreshPlayback();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WeakReference weakReference15 = PlayerActivity.instanceRef;
                activity.performDeferredAction();
                return;
        }
    }
}
