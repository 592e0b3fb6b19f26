package unnamed

import com.google.android.material.slider.Slider
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Loads a value on a background dispatcher and, when there is one, stores it on the
 * activity and applies it to the slider, clamped to 0..100.
 */
internal suspend fun syncSlider(source: DeviceInfo, activity: PlayerActivity, slider: Slider) {
    val cache = CastUtils.cache
    val savedPercent = ContextRunner.runIn(AppDispatchers.background, lf(source, null)) as Int? ?: return

    activity.sliderPercent = savedPercent

    try {
        val clamped = savedPercent.toFloat().coerceIn(0f, 100f)
        slider.setValue(clamped)
    } catch (e: Throwable) {
    }
}
