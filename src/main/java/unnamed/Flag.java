package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * A Play-services flag: its key, default value and where it is read from (type 1: the JSON
 * configuration first, type 2: the defaults bundle, otherwise the preferences).
 */
public abstract class Flag {
    public final int type;
    public final Object key;
    public final Object defaultValue;

    public Flag(int type, Object key, Object defaultValue) {
        this.type = type;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public abstract Object getFromBundle(Bundle bundle);

    public abstract Object getFromJson(JsonRecord configuration);

    public abstract Object getFromPrefs(SharedPreferences prefs);
}
