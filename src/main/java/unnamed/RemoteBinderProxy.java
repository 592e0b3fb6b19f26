/*
 * Binder proxy typed as RemoteInterface; its constructor hands all arguments to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BaseBinderProxy implements RemoteInterface {
    public RemoteBinderProxy(IBinder remote, String interfaceName, int defaultTransaction) {
        super(remote, interfaceName, defaultTransaction);
    }
}
