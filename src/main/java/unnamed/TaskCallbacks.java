/*
 * Callback contract for start, pause and stop notifications.
 */
package unnamed;

public interface TaskCallbacks {
    void onStart();

    void onPause();

    void onStop();
}
