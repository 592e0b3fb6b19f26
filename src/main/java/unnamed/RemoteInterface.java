package unnamed;

import android.os.IInterface;

/** A remote service interface reached through a binder; no members of its own are called. */
public interface RemoteInterface extends IInterface {
}
