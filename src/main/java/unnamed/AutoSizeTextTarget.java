/*
 * Receives a uniform text auto-size setting: minimum, maximum, step granularity and unit.
 */
package unnamed;

public interface AutoSizeTextTarget {
    void setAutoSizeTextTypeUniformWithConfiguration(int minTextSize, int maxTextSize, int autoSizeStepGranularity, int unit);
}
