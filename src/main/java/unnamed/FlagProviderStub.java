/*
 * Converts an IBinder to a FlagProvider. Null gives null, and an in-process object found under the
 * descriptor that implements FlagProvider is returned directly. Anything else is wrapped in a
 * FlagProviderProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FlagProviderStub extends BinderStub implements FlagProvider {
    public static FlagProvider asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (queryLocalInterface instanceof FlagProvider) {
            return (FlagProvider) queryLocalInterface;
        }
        return new FlagProviderProxy(binder);
    }
}
