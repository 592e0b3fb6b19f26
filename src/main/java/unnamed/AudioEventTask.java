package unnamed;

/** One audio event posted by an EventDispatcher: kind 1 is an audio sink error. */
public final class AudioEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEventTask(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            dispatcher.listener.onAudioSinkError(error);
        }
    }
}
