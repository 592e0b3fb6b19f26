package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A Play-services remote call: runs on client and completes source with its result. */
public interface RemoteOperation {
    void perform(Object client, TaskCompletionSource source);
}
