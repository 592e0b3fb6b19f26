package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/** Writes a wrapped object into a parcel as its binder (null when it has none). */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static void writeWrapper(Parcel parcel, RemoteObjectWrapper wrapper) {
        IBinder binder = wrapper instanceof IInterface ? ((IInterface) wrapper).asBinder() : null;
        parcel.writeStrongBinder(binder);
    }
}
