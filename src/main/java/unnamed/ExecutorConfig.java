/*
 * Holds the processor count, read once when the class first loads.
 */
package unnamed;

public abstract class ExecutorConfig {
    public static final int CPU_COUNT;

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
    }
}
