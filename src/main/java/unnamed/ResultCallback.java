/*
 * Receives a LoadResult; errors are ignored unless onError is overridden.
 */
package unnamed;

public interface ResultCallback {
    void onResult(LoadResult result);

    default void onError(Object error) {
    }
}
