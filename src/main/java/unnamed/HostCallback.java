package unnamed;

/** A callback of the app's lifecycle owner; kind 9 is the one made, and none of its members is called. */
public final class HostCallback {
    public final AppLifecycleOwner owner;
    public final int kind;

    public HostCallback(AppLifecycleOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
