package unnamed;

/** An audio renderer (media3's) as far as its sink errors go: where it sends its events. */
public final class AudioRenderer {
    public final EventDispatcher eventDispatcher;

    public AudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
