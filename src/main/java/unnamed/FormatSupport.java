/*
 * Declares per-format checks for support level and handling, plus DRM session acquisition, with a
 * shared default instance.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;

public interface FormatSupport {
    DefaultFormatSupport DEFAULT = new DefaultFormatSupport();

    DrmSession acquireSession(Format format);
    boolean canHandle(Format format);
    int getSupportLevel(Format format);
}
