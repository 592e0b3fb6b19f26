package unnamed;

import java.util.concurrent.Callable;

/** Reads the flag store's JSON configuration from its preferences ("{}" when none is stored). */
public final class ConfigTask implements Callable {
    public final FlagStore store;
    public final int kind;

    public ConfigTask(FlagStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return this.store.prefs.getString("flag_configuration", "{}");
    }
}
