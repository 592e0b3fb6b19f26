package unnamed;

import androidx.work.Logger;

/** WorkManager's ConstraintProxy log tag, which ConstraintsChangedReceiver reads. */
public final class Config {
    public static final String TAG = Logger.tagWithPrefix("ConstraintProxy");

    private Config() {
    }
}
