/*
 * A Binder-style IInterface: three lookups that each return a String and one release, all taking
 * RemoteObjectWrapper values and able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** A remote service that answers strings for wrapped objects. */
public interface StringService extends IInterface {
    String lookup(RemoteObjectWrapper first, String second) throws RemoteException;

    String lookupBytes(RemoteObjectWrapper code, byte[] data) throws RemoteException;

    String lookupThree(RemoteObjectWrapper code, RemoteObjectWrapper apiLevel, RemoteObjectWrapper type) throws RemoteException;

    void release(RemoteObjectWrapper wrapper) throws RemoteException;
}
