package unnamed;

/** A launch for a result that a fragment (its who) is waiting for, with its request code. */
public final class PendingLaunch {
    public final String who;
    public final int requestCode;

    public PendingLaunch(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
