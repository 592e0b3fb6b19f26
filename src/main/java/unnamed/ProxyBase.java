package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a Play-services binder interface: parcels start with the interface token,
 * and a transaction runs the given code on the remote binder.
 */
public class ProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int handle;

    public ProxyBase(IBinder remote, String descriptor, int handle) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.handle = handle;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** Runs code with data and gives the reply, its exception checked; data is recycled. */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Runs code with data, checks the reply's exception and recycles both. */
    public final void transactAndRelease(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
