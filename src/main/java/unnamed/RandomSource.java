/*
 * Holds only defaultGenerator; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/** kotlin.random.Random: defaultGenerator is Random.Default. */
public final class RandomSource {
    public static final kotlin.random.Random defaultGenerator = kotlin.random.Random.Default;

    private RandomSource() {
    }
}
