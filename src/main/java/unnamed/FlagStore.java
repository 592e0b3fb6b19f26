/*
 * Resolves a Flag's current value from one of three sources: the defaults Bundle for type 2 flags,
 * the parsed configuration record for type 1 flags whose key it contains, and otherwise
 * SharedPreferences. Until isLoaded is set and prefs exists, getFlagValue returns the flag's own
 * default. lock guards these checks. The store also listens for preference changes and reparses
 * the configuration when the flag_configuration key changes, so the configuration field can be
 * replaced while reads are in progress.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.StrictMode;

public final class FlagStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Object lock = new Object();
    public final ConditionVariable configReady = new ConditionVariable();
    public volatile boolean isLoaded = false;
    public volatile boolean isInitialized = false;
    public Context context;
    public SharedPreferences prefs = null;
    public Bundle defaults = new Bundle();
    public JsonRecord configuration = new JsonRecord();

    public final Object getFlagValue(Flag flag) {
        Object localObj;
        // Waits up to five seconds for configReady. If it is still not open, the only hard failure
        // is a store that was never initialized; otherwise the read continues and may return
        // defaults.
        if (!this.configReady.block(5000L)) {
            localObj = this.lock;
            synchronized (localObj) {
                if (!this.isInitialized) {
                    throw new IllegalStateException("Flags.initialize() was not called!");
                }
            }
        }
        // Checked again under lock. Until loading has finished and prefs is set, every flag reads
        // as its default.
        if (!this.isLoaded || this.prefs == null) {
            synchronized (this.lock) {
                if (!this.isLoaded || this.prefs == null) {
                    return flag.defaultValue;
                }
            }
        }
        int flagType = flag.type;
        if (flagType == 2) {
            Bundle defaults = this.defaults;
            if (defaults == null) {
                return flag.defaultValue;
            }
            return flag.getFromBundle(defaults);
        }
        // A type 1 flag whose key is absent from the configuration falls through to the preference
        // lookup below.
        if (flagType == 1) {
            String key = (String) flag.key;
            if (this.configuration.values.containsKey(key)) {
                return flag.getFromJson(this.configuration);
            }
        }
        // Relaxes StrictMode to allow disk reads and writes during the preference lookup. The
        // finally block restores the caller's policy even if the lookup throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().permitDiskWrites()
                            .build());
            return flag.getFromPrefs(this.prefs);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Blocks the caller until ConfigTask yields the configuration string, then replaces the whole
     * record. Malformed JSON leaves the previous record in place.
     */
    public final void loadConfiguration() {
        if (this.prefs == null) {
            return;
        }
        try {
            String config = (String) Blocking.await(
                            new ConfigTask(this, 14));
            this.configuration = new JsonRecord(config);
        } catch (JsonRecordException e) {
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("flag_configuration".equals(key)) {
            loadConfiguration();
        }
    }
}
