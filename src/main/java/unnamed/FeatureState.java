package unnamed;

/** Whether a feature is on. */
public final class FeatureState {
    public boolean enabled;
}
