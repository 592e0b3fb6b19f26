package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;

/** The handler of a format that the source supports, with the session it opened for it. */
public final class ResolvedHandler implements HandlerBinding {
    public final DrmSession session;
    public final Format format;

    public ResolvedHandler(DrmSession session, Format format) {
        this.session = session;
        this.format = format;
    }
}
