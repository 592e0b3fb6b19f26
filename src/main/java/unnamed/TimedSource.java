/*
 * Source exposing a duration, a settable JW output and a placeholder flag that is false by
 * default.
 */
package unnamed;

public interface TimedSource {

  JW getOutput();

  default boolean isPlaceholder() {
    return false;
  }
  
  long getDurationUs();


  void setOutput(JW textOutput);
}
