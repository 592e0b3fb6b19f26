/*
 * Tracks slider touches on the player's seek slider and reports the chosen position. a() sets the
 * activity's sliderTracking flag. b() clears the flag, and if playback.k is set and the value is
 * above 0, clears k and sends false to onUserSeeking. It then always sends the value, truncated to
 * int, to onSeekPosition.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import org.valvanix.playerz.ui.PlayerActivity;

public final class SliderListener implements qa {
    public final PlayerActivity activity;
    public final p40 playback;
    public final wz onUserSeeking;
    public final wz onSeekPosition;

    public SliderListener(PlayerActivity playerActivity, p40 playback, wz onUserSeeking, wz onSeekPosition) {
        this.activity = playerActivity;
        this.playback = playback;
        this.onUserSeeking = onUserSeeking;
        this.onSeekPosition = onSeekPosition;
    }

    @Override
    public final void a(Object obj) {
        Slider slider = (Slider) obj;
        CG.e(slider, "s");
        this.activity.sliderTracking = true;
    }

    @Override
    public final void b(Object obj) {
        Slider slider = (Slider) obj;
        CG.e(slider, "s");
        this.activity.sliderTracking = false;
        // A value of exactly 0 leaves playback.k set and onUserSeeking is not called. The position
        // below is still sent, for example 12.7 becomes 12.
        if (this.playback.k && slider.getValue() > 0.0f) {
            this.playback.k = false;
            this.onUserSeeking.invoke(Boolean.FALSE);
        }
        this.onSeekPosition.invoke(Integer.valueOf((int) slider.getValue()));
    }
}
