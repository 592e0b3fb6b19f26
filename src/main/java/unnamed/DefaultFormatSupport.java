package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;

/** FormatSupport.DEFAULT: no DRM, so no session, no format handled and support level 0. */
public final class DefaultFormatSupport implements FormatSupport {
    @Override
    public DrmSession acquireSession(Format format) {
        return null;
    }

    @Override
    public boolean canHandle(Format format) {
        return false;
    }

    @Override
    public int getSupportLevel(Format format) {
        return 0;
    }
}
