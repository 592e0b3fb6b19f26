/*
 * Process-wide lifecycle owner. One shared instance exposes a LifecycleRegistry.
 * incrementResumedCount acts only when the resumed count goes from zero to one: the first time it
 * dispatches ON_RESUME, and on later occasions it removes delayedPauseRunnable from the handler's
 * queue.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleOwner {

    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    public int startedCount = 0;

    public int resumedCount = 0;

    public boolean pendingFirstResume = true;

    public boolean pauseDispatchPending = true;

    public Handler handler;

    public final HostTask delayedPauseRunnable = new HostTask(this, 1);

    public final HostCallback delayedInitRunnable = new HostCallback(this, 9);

    public final void incrementResumedCount() {
        // Pre-increment means only the step from 0 to 1 acts; steps from 1 to 2 or higher do
        // nothing.
        if (++resumedCount == 1) {
            if (pendingFirstResume) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pendingFirstResume = false;
            } else {
                Handler handler = this.handler;
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return registry;
    }

}
