package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.valvanix.playerz.ui.PlayerActivity

/**
 * The device slider's callbacks: kind 0 gets each moved value (a percent), kind 1 the release,
 * which sets the renderer's volume to it.
 */
class DeviceSliderCallback(val activity: PlayerActivity, val device: DeviceInfo, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.sliderPercent = (value as? Number)?.toInt() ?: activity.sliderPercent
        if (kind == 1) {
            val percent = activity.sliderPercent
            activity.lifecycleScope.launch(Dispatchers.IO) { runCatching { CastUtils.setVolume(device, percent) } }
        }
    }
}
