/*
 * A callback that receives a result value together with its source.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultSource source, ResultValue value);
}
