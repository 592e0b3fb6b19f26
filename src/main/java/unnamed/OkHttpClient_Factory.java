package unnamed;

/** The state of the player's sources panel: whether its sources tab (position 1) is the one shown. */
public final class OkHttpClient_Factory {
    public boolean isPlayerTab;
}
