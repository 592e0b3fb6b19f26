/*
 * Client-side Binder proxy. Each call marshals its arguments into a parcel from obtainParcel and
 * sends it with a fixed transaction code. The three lookups use codes 8, 12 and 14, read one
 * String from the reply and recycle the reply parcel; release uses code 9 and reads nothing back.
 * The order in which arguments are written must match the order the remote side reads them.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StringServiceProxy extends ProxyBase
        implements StringService {
    public StringServiceProxy(IBinder iBinder, String descriptor, int handle) {
        super(iBinder, descriptor, handle);
    }

    @Override
    public final String lookup(RemoteObjectWrapper first, String second) throws RemoteException {
        Parcel codeData = obtainParcel();
        ParcelHelper.writeWrapper(codeData, first);
        codeData.writeString(second);
        Parcel reply = transactAndRead(8, codeData);
        // The string is read before the reply is recycled; a recycled parcel must not be read
        // again.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final String lookupBytes(RemoteObjectWrapper code, byte[] data) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeWrapper(parcel, code);
        parcel.writeByteArray(data);
        Parcel reply = transactAndRead(12, parcel);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final String lookupThree(RemoteObjectWrapper code, RemoteObjectWrapper apiLevel,
            RemoteObjectWrapper type) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeWrapper(parcel, code);
        ParcelHelper.writeWrapper(parcel, apiLevel);
        ParcelHelper.writeWrapper(parcel, type);
        Parcel reply = transactAndRead(14, parcel);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void release(RemoteObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeWrapper(parcel, wrapper);
        // No reply is read here; transactAndRelease handles the rest of the parcel's lifetime.
        transactAndRelease(9, parcel);
    }
}
