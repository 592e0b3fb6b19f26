package unnamed;

import android.os.IBinder;

/** A FlagProvider in another process, reached through its binder. */
public final class FlagProviderProxy extends ProxyBase implements FlagProvider {
    public FlagProviderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.flags.IFlagProvider", 0);
    }
}
