package unnamed

import android.os.Build

/**
 * A DLNA/UPnP media renderer, as read from its device description (CastUtils.fetchDeviceDescription):
 * friendly name, description URL, AVTransport control URL, manufacturer, whether it is an LG/webOS
 * set, its host, the AVTransport service type and the RenderingControl URL ("" when it has none).
 */
data class DeviceInfo(
    @JvmField val name: String,
    @JvmField val location: String,
    @JvmField val controlUrl: String,
    @JvmField val manufacturer: String,
    @JvmField val isLg: Boolean,
    @JvmField val host: String,
    @JvmField val serviceType: String,
    @JvmField val renderingControlUrl: String,
) {
    // Two renderers may share a friendly name; the host tells them apart in keys.
    @JvmField val variant: String = "@$host"

    // Subtitle tracks the renderer reported for the current stream; empty until it reports some.
    @JvmField var remoteSubtitles: List<String> = emptyList()

    companion object {
        @JvmField val sdkVersion: Int = Build.VERSION.SDK_INT
    }
}
