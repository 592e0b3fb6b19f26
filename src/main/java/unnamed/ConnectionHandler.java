/*
 * Handles connection events for a ConnectionClient on the Looper it is given. Each message carries
 * its connection attempt number in arg1, and messages from older attempts only release their
 * ListenerHolder. For the current attempt, kind 4 stores an error code and then retries or reports
 * failure, and kind 5 reports the last error. Kind 3 reports a result that may carry a
 * PendingIntent, and kind 6 marks suspension and notifies callbacks. Kinds 1, 2 and 7 deliver a
 * ListenerHolder's listener and then unregister it.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ConnectionHandler extends MessageHandler {
    public final ConnectionClient client;

    public ConnectionHandler(ConnectionClient connectionClient, Looper looper) {
        super(looper, 5);
        this.client = connectionClient;
    }

    @Override
    public final void handleMessage(Message message) {
        ConnectionClient connectionClient = this.client;
        // Message belongs to an earlier connection attempt
        if (connectionClient.connectionAttemptCounter.get() != message.arg1) {
            int i = message.what;
            // Only these kinds carry a ListenerHolder in obj; other stale messages are ignored.
            if (i == 2 || i == 1 || i == 7) {
                ((ListenerHolder) message.obj).unregister();
                return;
            }
            return;
        }
        int i2 = message.what;
        // Kinds 1, 5 and 7, and kind 4 when enableLocalFallback is false, are processed only while
        // the client is connecting; otherwise control skips to the unregister at the bottom.
        if ((i2 != 1 && i2 != 7 && (i2 != 4 || connectionClient.enableLocalFallback()) && message.what != 5) || connectionClient.isConnecting()) {
            int i3 = message.what;
            if (i3 == 4) {
                ConnectionClient.setLastError(connectionClient, new ConnectionResult(message.arg2));
                // Moves to state 3 to retry when shouldRetry holds and no local fallback is
                // pending; otherwise the stored error, or code 8 if none, goes to both the failure
                // notifier and onConnectionFailed.
                if (ConnectionClient.shouldRetry(connectionClient) && !ConnectionClient.isLocalFallbackPending(connectionClient)) {
                    ConnectionClient.setState(connectionClient, 3, null);
                    return;
                }
                ConnectionResult lastError = ConnectionClient.getLastError(connectionClient) != null ? ConnectionClient.getLastError(connectionClient) : new ConnectionResult(8);
                connectionClient.failureNotifier.notifyFailure(lastError);
                connectionClient.onConnectionFailed(lastError);
                return;
            }
            if (i3 == 5) {
                ConnectionResult lastError2 = ConnectionClient.getLastError(connectionClient) != null ? ConnectionClient.getLastError(connectionClient) : new ConnectionResult(8);
                connectionClient.failureNotifier.notifyFailure(lastError2);
                connectionClient.onConnectionFailed(lastError2);
                return;
            }
            if (i3 == 3) {
                Object obj = message.obj;
                // obj becomes the resolution only if it is a PendingIntent; anything else gives a
                // result without one.
                ConnectionResult connectionResult = new ConnectionResult(message.arg2, obj instanceof PendingIntent ? (PendingIntent) obj : null);
                connectionClient.failureNotifier.notifyFailure(connectionResult);
                connectionClient.onConnectionFailed(connectionResult);
                return;
            }
            if (i3 == 6) {
                // State 5 is set before the callbacks run, and setStateAndNotify follows after
                // both have run.
                ConnectionClient.setState(connectionClient, 5, null);
                if (ConnectionClient.getConnectionCallbacks(connectionClient) != null) {
                    ConnectionClient.getConnectionCallbacks(connectionClient).onConnectionSuspended(message.arg2);
                }
                connectionClient.onConnectionSuspended(message.arg2);
                ConnectionClient.setStateAndNotify(connectionClient, 5, 1, null);
                return;
            }
            // A kind-2 listener is unregistered without delivery once the client is no longer
            // connected.
            if (i3 == 2 && !connectionClient.isConnected()) {
                ((ListenerHolder) message.obj).unregister();
                return;
            }
            int i4 = message.what;
            if (i4 != 2 && i4 != 1 && i4 != 7) {
                Log.wtf("GmsClient", StringFormat.format(i4, "Don't know how to handle message: "), new Exception());
                return;
            }
            // The listener is read under the holder's lock, delivered outside it, then marked
            // delivered under the lock again; unregister runs last on this path.
            ListenerHolder listenerHolder = (ListenerHolder) message.obj;
            Object obj2;
            synchronized (listenerHolder) {
                obj2 = listenerHolder.listener;
                if (listenerHolder.delivered) {
                    listenerHolder.toString();
                }
            }
            if (obj2 != null) {
                listenerHolder.deliver();
            }
            synchronized (listenerHolder) {
                listenerHolder.delivered = true;
            }
            listenerHolder.unregister();
            return;
        }
        ((ListenerHolder) message.obj).unregister();
    }
}
