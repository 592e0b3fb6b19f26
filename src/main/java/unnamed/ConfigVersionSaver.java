package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfigVersionSaver extends Lambda implements Function1, BooleanCallback {
    public final long version;
    public final Context appContext;

    public ConfigVersionSaver(Context context, long j) {
        super(1);
        this.appContext = context;
        this.version = j;
    }

    /**
     * The version is stored as last_cfg_version in valvanix_prefs only when the argument is true;
     * false keeps the old value. apply() writes asynchronously.
     */
    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            Context context = this.appContext;
            Intrinsics.d(context, "$appCtx");
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
            Intrinsics.d(sharedPreferences, "getSharedPreferences(...)");
            sharedPreferences.edit().putLong("last_cfg_version", this.version).apply();
        }
        return Unit.INSTANCE;
    }
}
