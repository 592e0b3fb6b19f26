package unnamed

import org.valvanix.playerz.ui.PlayerActivity

/** The device slider's callbacks: kind 0 gets each moved value (a percent), kind 1 the release. */
class DeviceSliderCallback(val activity: PlayerActivity, val device: DeviceInfo, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) activity.sliderPercent = (value as? Number)?.toInt() ?: activity.sliderPercent
    }
}
