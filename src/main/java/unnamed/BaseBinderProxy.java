package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** A client-side binder proxy: the remote binder, its interface descriptor and default transaction. */
public class BaseBinderProxy implements IInterface {
    public final IBinder remote;
    public final String interfaceName;
    public final int defaultTransaction;

    public BaseBinderProxy(IBinder remote, String interfaceName, int defaultTransaction) {
        this.remote = remote;
        this.interfaceName = interfaceName;
        this.defaultTransaction = defaultTransaction;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
