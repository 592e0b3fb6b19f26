package unnamed;

/** A feature that may be enabled (DevFeature). */
public interface Sj {
    boolean isEnabled();
}
