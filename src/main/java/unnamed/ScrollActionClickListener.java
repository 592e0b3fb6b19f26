/*
 * Routes taps on the video player's on-screen controls to actions on a PlayerActivity, choosing
 * the action by an integer code fixed when the listener is built. Each button gets its own
 * instance with its own code, and onClick switches on that code. Most branches read or change
 * fields on the activity, such as movie info, resize and speed indices, the player, the view
 * binding and the rotation lock, and then call its methods. Many branches end with
 * scheduleHideControls, so a press restarts the controls' hide timer. Some branches build dialogs
 * for audio track, quality or brightness, and any code not matched by a case toggles the rotation
 * lock.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.material.slider.Slider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.valvanix.playerz.R;
import org.valvanix.playerz.scraper.MovieInfo;
import org.valvanix.playerz.ui.PlayerActivity;
import unnamed.pairs.Pair;

/**
 * Holds only the two final fields, so one instance can stay attached to a view and handle every
 * click on it.
 */
public final class ScrollActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 28 pick specific cases, and any other value, negatives
     * included, runs the default rotation-lock toggle.
     */
    public final int action;
    /**
     * The activity every branch reads and changes; the listener keeps a strong reference to it for
     * as long as the view holds the listener.
     */
    public final PlayerActivity activity;

    /**
     * Only stores its arguments; the caller's choice of code is what decides the behaviour of this
     * listener.
     */
    public ScrollActionClickListener(int i, PlayerActivity activity) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are copied to locals once, so every branch works on the same pair of values.
        int i = this.action;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            // Steps back one episode. It returns early unless the movie info passes the "tv" type
            // check and has a season and an episode above 1, so season 2 episode 3 plays season 2
            // episode 2, while episode 1 does nothing and never crosses into an earlier season.
            case 0:
                WeakReference weakReference = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                MovieInfo movieInfo = playerActivity.movieInfo;
                // The null guard inside the first argument means a missing movie info is passed on
                // as a null type rather than dereferenced; the season and episode checks then
                // protect the unboxing on the lines below.
                if (!Intrinsics.a(movieInfo != null ? movieInfo.getType() : null, "tv") || movieInfo.getSeason() == null || movieInfo.getEpisode() == null || movieInfo.getEpisode().intValue() <= 1) {
                    return;
                }
                // The current player is released before the new episode starts; false is passed
                // through to releasePlayer unchanged.
                playerActivity.releasePlayer(false);
                playerActivity.playEpisode(movieInfo.getSeason(), movieInfo.getEpisode().intValue() - 1);
                return;
            // Moves to the next episode with the same type, season and episode checks as case 0,
            // but with no lower bound on the episode; the next number is worked out inside
            // playNextEpisode, not here.
            case 1:
                WeakReference weakReference2 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                MovieInfo movieInfo2 = playerActivity.movieInfo;
                if (!Intrinsics.a(movieInfo2 != null ? movieInfo2.getType() : null, "tv") || movieInfo2.getSeason() == null || movieInfo2.getEpisode() == null) {
                    return;
                }
                playerActivity.releasePlayer(false);
                playerActivity.playNextEpisode();
                return;
            // Cases 2 to 6 only open a menu and, unlike cases 16 and 28, do not restart the hide
            // timer.
            case 2:
                WeakReference weakReference3 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showSubtitleMenu();
                return;
            case 3:
                WeakReference weakReference4 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showEpisodesMenu();
                return;
            case 4:
                WeakReference weakReference5 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showCastMenu();
                return;
            case 5:
                WeakReference weakReference6 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showSourcesMenu();
                return;
            case 6:
                WeakReference weakReference7 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showMoreMenu();
                return;
            // Cases 7 and 8 pass a relative offset of 10,000 ms back or forward to seekBy, which
            // does any clamping; cases 26 and 27 instead compute and clamp an absolute target
            // here.
            case 7:
                WeakReference weakReference8 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.seekBy(-10000L);
                return;
            case 8:
                WeakReference weakReference9 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.seekBy(10000L);
                return;
            // Opens a slider for the connected device only when one is set; with no device the tap
            // does nothing. The two DeviceSliderCallback objects share the activity and device and
            // differ only by their code, 0 or 1.
            case 9:
                WeakReference weakReference10 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                final DeviceInfo deviceInfo = playerActivity.connectedDevice;
                if (deviceInfo != null) {
                    Slider slider = playerActivity.showDeviceSlider(playerActivity.deviceSliderTitle, false, new DeviceSliderCallback(playerActivity, deviceInfo, 0), new DeviceSliderCallback(playerActivity, deviceInfo, 1));
                    // The slider is stored on the activity, so it stays reachable after this
                    // method returns and is the same object handed to PlayerSliderSync.
                    playerActivity.deviceSlider = slider;
                    // PlayerSliderSync receives the device, the activity and the slider, and is
                    // started on the activity's lifecycle scope from LifecycleScopes.of, which
                    // ties it to the activity rather than to this listener.
                    BuildersKt.o(LifecycleScopes.of(playerActivity), null, new PlayerSliderSync(deviceInfo, playerActivity, slider, null), 3);
                    return;
                }
                return;
            // Sets exiting before calling IntentUtils.exit, so any code that reads the flag during
            // the exit already sees true; case 21 does exactly the same.
            case 10:
                WeakReference weakReference11 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.exiting = true;
                IntentUtils.exit(playerActivity);
                return;
            case 11:
                WeakReference weakReference12 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.setControlsVisible(false);
                return;
            // Cycles the resize mode. The index wraps with a modulo, so with three modes index 2
            // becomes (2 + 1) % 3 = 0. RESIZE_ICONS and RESIZE_LABELS are read at that same index,
            // so each needs at least as many entries as RESIZE_MODES.
            case 12:
                WeakReference weakReference13 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                int i2 = (playerActivity.resizeModeIndex + 1) % PlayerActivity.RESIZE_MODES.size();
                playerActivity.resizeModeIndex = i2;
                PlayerBinding playerBinding = playerActivity.binding;
                // Each use of binding re-reads the field, and a null binding ends the branch in an
                // exception, after resizeModeIndex has already been advanced.
                if (playerBinding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                playerBinding.playerView.setResizeMode(((Number) PlayerActivity.RESIZE_MODES.get(i2)).intValue());
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                playerBinding2.resizeButton.setImageResource(((Number) PlayerActivity.RESIZE_ICONS.get(playerActivity.resizeModeIndex)).intValue());
                String string = playerActivity.getString(((Number) PlayerActivity.RESIZE_LABELS.get(playerActivity.resizeModeIndex)).intValue());
                Intrinsics.d(string, "getString(...)");
                PlayerBinding playerBinding3 = playerActivity.binding;
                if (playerBinding3 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                // The mode's label is written to the on-screen text view, which is then made
                // visible; 0 is View.VISIBLE.
                playerBinding3.osdText.setText(string);
                PlayerBinding playerBinding4 = playerActivity.binding;
                if (playerBinding4 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                playerBinding4.osdText.setVisibility(0);
                // A PlayerActionRunnable with code 10 is posted on the activity's handler to run
                // 1,500 ms later.
                playerActivity.handler.postDelayed(new PlayerActionRunnable(10, playerActivity), 1500L);
                playerActivity.scheduleHideControls();
                return;
            case 13:
                WeakReference weakReference14 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.setScreenLocked(true);
                return;
            // Cycles the playback speed with the same wrap rule as resize, so with four speeds
            // index 3 returns to 0.
            case 14:
                WeakReference weakReference15 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                int i3 = (playerActivity.speedIndex + 1) % PlayerActivity.PLAYBACK_SPEEDS.size();
                playerActivity.speedIndex = i3;
                float floatValue = ((Number) PlayerActivity.PLAYBACK_SPEEDS.get(i3)).floatValue();
                // With no player, the index and the button text still advance, but no speed is
                // applied here.
                ExoPlayerInstance exoPlayerInstance = playerActivity.player;
                if (exoPlayerInstance != null) {
                    // verifyApplicationThread is called before playbackInfo is read. The new
                    // parameters copy the current pitch, so only the speed changes.
                    exoPlayerInstance.verifyApplicationThread();
                    PlaybackSpeed playbackSpeed = exoPlayerInstance.playbackInfo.playbackParameters;
                    exoPlayerInstance.setPlaybackParameters(new PlaybackSpeed(floatValue, playbackSpeed.pitch));
                }
                PlayerBinding playerBinding5 = playerActivity.binding;
                if (playerBinding5 == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                // A speed of 1.0 is shown as "1×", and other values use Java's float text, so 1.5f
                // shows as "1.5×" and 2.0f as "2.0×".
                playerBinding5.speedButton.setText(floatValue == 1.0f ? "1×" : floatValue + "×");
                playerActivity.scheduleHideControls();
                return;
            // Dismisses the skip prompt: activeSegment is cleared and, when an id is known, it is
            // recorded in skippedSegments. activeSegmentId itself is left as it was.
            case 15:
                WeakReference weakReference16 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.activeSegment = null;
                Number number = playerActivity.activeSegmentId;
                if (number != null) {
                    playerActivity.skippedSegments.add(number.longValue());
                }
                playerActivity.hideSkipButton();
                playerActivity.scheduleHideControls();
                return;
            // Opens the same episodes menu as case 3, but also restarts the hide timer.
            case 16:
                WeakReference weakReference17 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showEpisodesMenu();
                playerActivity.scheduleHideControls();
                return;
            // Builds an audio track picker. With no player, no audio groups, or only empty groups,
            // no dialog appears, but the hide timer is still restarted at the end.
            case 17:
                WeakReference weakReference18 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                ExoPlayerInstance exoPlayerInstance2 = playerActivity.player;
                if (exoPlayerInstance2 != null) {
                    Iterable groups = exoPlayerInstance2.getCurrentTracks().groups;
                    Intrinsics.d(groups, "getGroups(...)");
                    // Track type 1 is audio
                    ArrayList audioGroups = new ArrayList();
                    for (Object group : groups) {
                        if (((Item) group).mediaTrackGroup.type == 1) {
                            audioGroups.add(group);
                        }
                    }
                    if (!audioGroups.isEmpty()) {
                        // The names list and arrayList2 are filled in step, one entry per track of
                        // every audio group, so dialog item n maps to TrackSelectionEntry n; a
                        // group with three tracks adds three entries.
                        ArrayList arrayList = new ArrayList();
                        final ArrayList arrayList2 = new ArrayList();
                        Iterator it = audioGroups.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            final Item item = (Item) it.next();
                            int i5 = item.length;
                            for (int i6 = 0; i6 < i5; i6++) {
                                TrackFormat trackFormat = item.getTrackFormat(i6);
                                Intrinsics.d(trackFormat, "getTrackFormat(...)");
                                // A name comes first from getLanguageName, then from the track's
                                // label, then from "Audio " plus the 1-based index within its
                                // group. The index restarts for each group, so two groups can both
                                // produce "Audio 1".
                                String name = playerActivity.getLanguageName(trackFormat.language);
                                if (name == null) {
                                    String str = trackFormat.label;
                                    name = str == null ? StringFormat.prefixed(i6 + 1, "Audio ") : str;
                                }
                                arrayList.add(name);
                                // Each entry keeps the player, the group and the track index
                                // within that group; the trailing 0 is passed as given.
                                arrayList2.add(new TrackSelectionEntry(exoPlayerInstance2, item, i6, 0));
                            }
                        }
                        DialogBuilder dialogBuilder = new DialogBuilder(playerActivity);
                        dialogBuilder.setTitle(R.string.pick_audio_track);
                        // ListDialogClickListener, built with code 5, receives the entry list that
                        // matches the displayed names.
                        dialogBuilder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new ListDialogClickListener(arrayList2, 5));
                        dialogBuilder.show();
                    }
                }
                playerActivity.scheduleHideControls();
                return;
            // Builds a quality picker, but only while a player exists; an empty quality list shows
            // a short toast instead, where 0 is Toast.LENGTH_SHORT.
            case 18:
                WeakReference weakReference19 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                if (playerActivity.player != null) {
                    final List qualities = playerActivity.getAvailableQualities();
                    if (qualities.isEmpty()) {
                        Toast.makeText(playerActivity, R.string.player_no_quality, 0).show();
                    } else {
                        // Group the qualities by their label
                        LinkedHashMap map = new LinkedHashMap();
                        // The LinkedHashMap keeps labels in the order they first appear. If
                        // several values get the same label from getQualityLabel, they share one
                        // list and one dialog row.
                        Iterator iterator = qualities.iterator();
                        while (iterator.hasNext()) {
                            Object quality = iterator.next();
                            String label = playerActivity.getQualityLabel(((Number) quality).intValue());
                            Object group = map.get(label);
                            if (group == null) {
                                group = new ArrayList();
                                map.put(label, group);
                            }
                            ((List) group).add(quality);
                        }
                        // Keep the highest value of each label
                        final ArrayList arrayList3 = new ArrayList(map.size());
                        // Every list here holds at least one value, because a list is only created
                        // when a value is added to it, so the NoSuchElementException branch is not
                        // reached. The scan keeps the largest value and the first of any equal
                        // ones, so values 720 and 1080 under one label give 1080.
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            String str2 = (String) entry.getKey();
                            List list = (List) entry.getValue();
                            Intrinsics.e(list, "<this>");
                            Iterator values = list.iterator();
                            if (!values.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            Comparable comparable = (Comparable) values.next();
                            while (values.hasNext()) {
                                Comparable comparable2 = (Comparable) values.next();
                                if (comparable.compareTo(comparable2) < 0) {
                                    comparable = comparable2;
                                }
                            }
                            // Each pair is (value, label); the dialog text is taken from second,
                            // and the selection search matches on first.
                            arrayList3.add(new Pair(comparable, str2));
                        }
                        // The order of the rows comes from EntryComparator with code 0.
                        final List sortedTracks = CollectionUtils.sortedWith(new EntryComparator(0), arrayList3);
                        String string2 = playerActivity.getString(R.string.quality_auto);
                        String current = playerActivity.currentQualityLabel();
                        // The automatic option's text gets the current quality label in
                        // parentheses, such as " (720p)" for a current label of 720p, and nothing
                        // when that label is blank.
                        String format = StringUtils.isBlank(current) ? "" : StringFormat.concat(" (", current, ")");
                        // The automatic option uses -1 as its value and is the first element of
                        // options.
                        final ArrayList options = ArrayUtils.arrayListOf(new Pair(-1, string2 + format));
                        MutableCollections.addAll(sortedTracks, options);
                        // The checked row defaults to 0, the automatic option, when
                        // selectedQuality is null or no longer offered.
                        int i4 = 0;
                        Integer num = playerActivity.selectedQuality;
                        if (num != null) {
                            Iterator it2 = options.iterator();
                            int index = 0;
                            while (true) {
                                if (!it2.hasNext()) {
                                    index = -1;
                                    break;
                                } else if (((Number) ((Pair) it2.next()).first).intValue() == num.intValue()) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            Integer selectedIndex = null;
                            if (index >= 0) {
                                selectedIndex = Integer.valueOf(index);
                            }
                            if (selectedIndex != null) {
                                i4 = selectedIndex.intValue();
                            }
                        }
                        DialogBuilder dialogBuilder2 = new DialogBuilder(playerActivity);
                        dialogBuilder2.setTitle(R.string.quality_title);
                        // Only the text of each pair is copied, in the same order, so the checked
                        // index and clicked index line up with options.
                        ArrayList arrayList4 = new ArrayList(CollectionUtils2.collectionSizeOrDefault(options, 10));
                        Iterator it3 = options.iterator();
                        while (it3.hasNext()) {
                            arrayList4.add((String) ((Pair) it3.next()).second);
                        }
                        // QualityClickListener receives the options list and the activity, with
                        // code 0.
                        dialogBuilder2.setSingleChoiceItems((CharSequence[]) arrayList4.toArray(new String[0]), i4, new QualityClickListener(options, playerActivity, 0));
                        dialogBuilder2.show();
                    }
                }
                playerActivity.scheduleHideControls();
                return;
            // Opens a brightness dialog whose slider starts at the window's own brightness or,
            // when that is negative, at the system value.
            case 19:
                WeakReference weakReference20 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                WindowManager.LayoutParams attributes = playerActivity.getWindow().getAttributes();
                Float valueOf = Float.valueOf(attributes.screenBrightness);
                // A negative value means the window follows the system brightness
                if (!(valueOf.floatValue() >= 0.0f)) {
                    valueOf = null;
                }
                float brightness = valueOf != null ? valueOf.floatValue() : playerActivity.getSystemBrightness();
                SeekBar seekBar = new SeekBar(playerActivity);
                seekBar.setMax(100);
                // Brightness is scaled to 0–100 and clamped to 5–100 for the starting position
                // only, so 0.5 gives 50 and 0.02 gives 5; the bar's own range still begins at 0.
                seekBar.setProgress(MathUtils.clamp((int) (brightness * 100), 5, 100));
                LinearLayout linearLayout = new LinearLayout(playerActivity);
                // 1 is LinearLayout.VERTICAL; the padding values are raw pixels.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(48, 32, 48, 16);
                linearLayout.addView(seekBar);
                // Slider changes go to SeekBarListener with code 1, and the neutral button goes to
                // PlayerDialogListener with code 2. The OK button is given no listener.
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(playerActivity, 1));
                DialogBuilder dialogBuilder3 = new DialogBuilder(playerActivity);
                dialogBuilder3.setTitle(R.string.brightness_title);
                dialogBuilder3.setView(linearLayout).setNeutralButton(R.string.brightness_system_default, new PlayerDialogListener(2, playerActivity))
                        .setPositiveButton(android.R.string.ok, null).show();
                playerActivity.scheduleHideControls();
                return;
            case 20:
                WeakReference weakReference21 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                // Feeds the activity's current intent back through handleIntent, without releasing
                // the player first.
                playerActivity.handleIntent(playerActivity.getIntent());
                return;
            case 21:
                WeakReference weakReference22 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.exiting = true;
                IntentUtils.exit(playerActivity);
                return;
            case 22:
                WeakReference weakReference23 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showSubtitleMenu();
                return;
            // Toggles play and pause when a player exists; without one, the tap does nothing, and
            // the play/pause button and hide timer are left alone.
            case 23:
                WeakReference weakReference24 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                ExoPlayerInstance exoPlayerInstance4 = playerActivity.player;
                if (exoPlayerInstance4 != null) {
                    // Idle or ended: prepare again before playing
                    if (exoPlayerInstance4.getPlaybackState() == 1 || exoPlayerInstance4.getPlaybackState() == 4) {
                        exoPlayerInstance4.prepare();
                    }
                    // playWhenReady is checked as well as isPlaying, so a player that is buffering
                    // with play requested is paused rather than told to play again.
                    if (exoPlayerInstance4.isPlaying() || exoPlayerInstance4.getPlayWhenReady()) {
                        exoPlayerInstance4.pause();
                    } else {
                        exoPlayerInstance4.play();
                    }
                    playerActivity.updatePlayPauseButton();
                    playerActivity.scheduleHideControls();
                    return;
                }
                return;
            // Case 24 repeats case 0's step back, and case 25 repeats case 1's step forward, with
            // the same checks.
            case 24:
                WeakReference weakReference25 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                MovieInfo movieInfo3 = playerActivity.movieInfo;
                if (!Intrinsics.a(movieInfo3 != null ? movieInfo3.getType() : null, "tv") || movieInfo3.getSeason() == null || movieInfo3.getEpisode() == null || movieInfo3.getEpisode().intValue() <= 1) {
                    return;
                }
                playerActivity.releasePlayer(false);
                playerActivity.playEpisode(movieInfo3.getSeason(), movieInfo3.getEpisode().intValue() - 1);
                return;
            case 25:
                WeakReference weakReference26 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                MovieInfo movieInfo4 = playerActivity.movieInfo;
                if (!Intrinsics.a(movieInfo4 != null ? movieInfo4.getType() : null, "tv") || movieInfo4.getSeason() == null || movieInfo4.getEpisode() == null) {
                    return;
                }
                playerActivity.releasePlayer(false);
                playerActivity.playNextEpisode();
                return;
            // Seeks back ten seconds, starting from pendingSeekPosition when it is 0 or more and
            // from the current position otherwise, so taps made before a seek lands add up: a
            // pending 30,000 ms gives 20,000. The target never drops below 0, so 4,000 ms goes to
            // 0. The indicator shows even without a player.
            case 26:
                WeakReference weakReference27 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                ExoPlayerInstance exoPlayerInstance5 = playerActivity.player;
                if (exoPlayerInstance5 != null) {
                    long j = playerActivity.pendingSeekPosition;
                    playerActivity.seekTo(MathUtils.atLeast((j < 0 ? exoPlayerInstance5.getCurrentPosition() : j) - 10000, 0L));
                }
                playerActivity.showSeekIndicator(true);
                playerActivity.scheduleHideControls();
                return;
            // Seeks forward ten seconds only when the duration is positive, capped at the
            // duration, so 95,000 ms with a 100,000 ms duration gives 100,000. With an unknown
            // duration there is no seek, but the indicator still shows.
            case 27:
                WeakReference weakReference28 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                ExoPlayerInstance exoPlayerInstance6 = playerActivity.player;
                if (exoPlayerInstance6 != null) {
                    long duration = exoPlayerInstance6.getDuration();
                    Long valueOf2 = Long.valueOf(duration);
                    if (duration <= 0) {
                        valueOf2 = null;
                    }
                    if (valueOf2 != null) {
                        long longValue = valueOf2.longValue();
                        long j2 = playerActivity.pendingSeekPosition;
                        playerActivity.seekTo(MathUtils.atMost((j2 < 0 ? exoPlayerInstance6.getCurrentPosition() : j2) + 10000, longValue));
                    }
                }
                playerActivity.showSeekIndicator(false);
                playerActivity.scheduleHideControls();
                return;
            case 28:
                WeakReference weakReference29 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                playerActivity.showSubtitleMenu();
                playerActivity.scheduleHideControls();
                return;
            // Toggles the rotation lock and stores the new state under "rotation_locked" in the
            // "valvanix_prefs" preferences; mode 0 is Context.MODE_PRIVATE.
            default:
                WeakReference weakReference30 = PlayerActivity.instanceRef;
                Intrinsics.e(playerActivity, "this$0");
                boolean z = !playerActivity.rotationLocked;
                playerActivity.rotationLocked = z;
                SharedPreferences sharedPreferences = playerActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                Intrinsics.d(sharedPreferences, "getSharedPreferences(...)");
                sharedPreferences.edit().putBoolean("rotation_locked", z).apply();
                // 4 follows the sensor; 6 and 7 lock to landscape or portrait
                int orientation = 4;
                if (playerActivity.rotationLocked) {
                    // Configuration orientation 2 is ORIENTATION_LANDSCAPE. The current
                    // orientation is saved as "rotation_landscape" and used to pick the locked
                    // mode, but only when locking; unlocking leaves the saved value as it was.
                    boolean z2 = playerActivity.getResources().getConfiguration().orientation == 2;
                    SharedPreferences sharedPreferences2 = playerActivity.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                    Intrinsics.d(sharedPreferences2, "getSharedPreferences(...)");
                    sharedPreferences2.edit().putBoolean("rotation_landscape", z2).apply();
                    orientation = z2 ? 6 : 7;
                }
                // Orientation is requested before binding is checked, so a null binding throws
                // after the preferences and orientation have already changed.
                playerActivity.setRequestedOrientation(orientation);
                PlayerBinding playerBinding6 = playerActivity.binding;
                if (playerBinding6 != null) {
                    // A locked state dims the button to 0.4 alpha, and an unlocked one restores
                    // full opacity.
                    playerBinding6.rotationLockButton.setAlpha(playerActivity.rotationLocked ? 0.4f : 1.0f);
                    playerActivity.scheduleHideControls();
                    return;
                }
                Intrinsics.l("binding");
                throw null;
        }
    }
}
