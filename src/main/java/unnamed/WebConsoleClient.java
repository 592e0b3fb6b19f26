/*
 * Scans a WebView's JavaScript console messages for any of the activity's trigger strings. A match
 * launches a ConsoleMatchTask on the IO dispatcher in the activity's lifecycle scope, under four
 * conditions. The client's request must still be current, and the console must not yet be marked
 * handled. The last and active console requests must differ, and no console job may be running.
 * Every message is then passed on to the default WebChromeClient handling.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.valvanix.playerz.ui.PlayerActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;

public final class WebConsoleClient extends WebChromeClient {
    public final PlayerActivity activity;
    public final int requestIndex;

    public WebConsoleClient(final int requestIndex, final PlayerActivity activity) {
        this.activity = activity;
        this.requestIndex = requestIndex;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Checks.requireParam(consoleMessage, "");
        String message = consoleMessage.message();
        List list = this.activity.consoleTriggers;
        boolean matched = false;
        // An empty trigger list skips the search and leaves matched false.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (StringUtils.containsText(message, (String) iterator.next(), true)) {
                    matched = true;
                    break;
                }
            }
        }

        if (matched) {
            PlayerActivity activity = this.activity;
            int i = this.requestIndex;

            // requestIndex is fixed at construction. A client from an earlier request stops
            // launching jobs once currentRequestId moves on.
            if (i == activity.currentRequestId && !activity.consoleHandled && activity.lastConsoleRequest != activity.activeConsoleRequest) {
                Job job = activity.consoleJob;
                // The stored job is replaced only when it is absent or no longer active, so this
                // client never starts a second match task while one is running.
                if (job == null || !job.isActive()) {
                    LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(activity);
                    SchedulerDispatcher defaultScheduler = DispatcherDefaults.scheduler;
                    activity.consoleJob = CoroutineLauncher.launch(scope, DispatchersIo.dispatcher, new ConsoleMatchTask(i, activity, message, null), 2);
                }
            }
        }

        // The superclass result is returned whether or not a trigger matched.
        return super.onConsoleMessage(consoleMessage);
    }
}
