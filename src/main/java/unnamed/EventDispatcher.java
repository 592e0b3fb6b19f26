package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/** Posts audio renderer events to listener on handler's thread (media3's event dispatcher). */
public final class EventDispatcher {
    public final Handler handler;
    public final AudioRendererEventListener listener;

    public EventDispatcher(Handler handler, AudioRendererEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
