/*
 * Callback invoked with the result describing a failed connection attempt.
 */
package unnamed;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
