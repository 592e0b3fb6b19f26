package unnamed;

import androidx.media3.exoplayer.source.SequenceableLoader;

/** Told that a media3 loader wants to continue loading. */
public interface ContinueLoadingCallback {
    void dispatchUpdate(SequenceableLoader source);
}
