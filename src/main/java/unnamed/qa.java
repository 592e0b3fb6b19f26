package unnamed;

import com.google.android.material.slider.Slider;

/**
 * Material's Slider.OnSliderTouchListener under its short name: a when a touch on the slider
 * starts, b when it ends.
 */
public interface qa extends Slider.OnSliderTouchListener {
    void a(Object slider);

    void b(Object slider);

    @Override
    default void onStartTrackingTouch(Slider slider) {
        a(slider);
    }

    @Override
    default void onStopTrackingTouch(Slider slider) {
        b(slider);
    }
}
