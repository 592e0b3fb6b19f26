package unnamed;

/**
 * media3's player component listener under its short name: k holds the player fields that a
 * skip-silence change updates (DeferredUiTask 0).
 */
public final class dw {
    public final PlayerFields k;

    public dw(PlayerFields player) {
        this.k = player;
    }

    /** The player's skip-silence flag (l0) and its listener set (v), which sends events by id. */
    public static final class PlayerFields {
        public boolean l0;
        public final Events v;

        public PlayerFields(Events listeners) {
            this.v = listeners;
        }
    }

    /** Sends event id to every listener through event (e). */
    public interface Events {
        void e(int id, Zv event);
    }
}
