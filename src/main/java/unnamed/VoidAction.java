package unnamed;

/** A callback without argument or result (the player's onLoadComplete). */
public interface VoidAction {
    void invoke();
}
