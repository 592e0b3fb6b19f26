/*
 * A two-argument suspend lambda (scope, continuation) that runs PlayerSliderSyncKt.syncSlider once
 * for the captured device, activity and slider. create copies the captures onto a new
 * continuation, and invoke starts that copy through invokeSuspend.
 */
package unnamed;

import com.google.android.material.slider.Slider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import org.valvanix.playerz.ui.PlayerActivity;

/** The coroutine that brings the device slider to the device's current value (syncSlider). */
public final class PlayerSliderSync extends ArityLambda implements SuspendFunction2 {
    public final DeviceInfo device;
    public final PlayerActivity activity;
    public final Slider slider;
    public int label;

    public PlayerSliderSync(DeviceInfo device, PlayerActivity activity, Slider slider, Continuation continuation) {
        super(2, continuation);
        this.device = device;
        this.activity = activity;
        this.slider = slider;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerSliderSync(this.device, this.activity, this.slider, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerSliderSync) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.b(obj);
        // label 0 marks the first run; setting it to 1 before the call means a resume after
        // suspension skips the call and just returns Unit.
        if (this.label == 0) {
            this.label = 1;
            Object result = PlayerSliderSyncKt.syncSlider(this.device, this.activity, this.slider, this);
            // A suspended call hands COROUTINE_SUSPENDED back so the caller waits, and the
            // coroutine machinery later resumes it by calling invokeSuspend again.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
