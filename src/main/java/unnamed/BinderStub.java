package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The service side of a Play-services binder interface: the binder is the interface itself. */
public abstract class BinderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
