/*
 * Callbacks for when a connection comes up or is suspended.
 */
package unnamed;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);
    void onConnectionSuspended(int cause);
}
