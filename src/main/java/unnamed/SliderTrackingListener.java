/*
 * Slider callback for the player screen: a(...) sets the activity's sliderTracking flag, and
 * b(...) clears it and then seeks.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.slider.Slider;

import org.valvanix.playerz.ui.PlayerActivity;

public final class SliderTrackingListener implements qa {
    public final PlayerActivity activity;

    public SliderTrackingListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void a(Object obj) {
        Slider slider = (Slider) obj;
        CG.e(slider, "slider");
        this.activity.sliderTracking = true;
    }

    @Override
    public final void b(Object obj) {
        Slider slider = (Slider) obj;
        CG.e(slider, "slider");
        PlayerActivity playerActivity = this.activity;
        playerActivity.sliderTracking = false;
        DeviceInfo deviceInfo = playerActivity.deviceInfo;
        if (deviceInfo != null) {
            // The slider value is truncated to a long, stored as lastSeekPositionMs and sent by a
            // SliderSeekJob launched in the activity's lifecycle scope; without deviceInfo,
            // nothing is stored or sent.
            long value = (long) slider.getValue();
            playerActivity.lastSeekPositionMs = value;
            BJ.o(LifecycleOwnerKt.getLifecycleScope(playerActivity), null, new SliderSeekJob(value, null, deviceInfo), 3);
        }
    }
}
