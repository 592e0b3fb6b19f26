package unnamed;

/**
 * Time source that converts times, reports the current time and reports its precision.
 */
public interface TimeSource extends TimeBase {
   long convertTime(long j);
   long now();
   int getPrecision();
}
