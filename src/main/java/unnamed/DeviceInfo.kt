package unnamed

import android.os.Build

/**
 * A DLNA/UPnP media renderer, as read from its device description (CastUtils.fetchDeviceDescription):
 * friendly name, description URL, AVTransport control URL, manufacturer, whether it is an LG/webOS
 * set, its host, the AVTransport service type and the RenderingControl URL ("" when it has none);
 * resolved once its control port (3000 or 3001) answered (multicastDiscovery).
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
    @JvmField val resolved: Boolean = false,
) {
    // A renderer is told apart from others by its host (multicastDiscovery keys them by it).
    val key: String get() = host

    // Two renderers may share a friendly name; the host tells them apart in keys.
    @JvmField val variant: String = "@$host"

    // Subtitle tracks the renderer reported for the current stream; empty until it reports some.
    @JvmField var remoteSubtitles: List<String> = emptyList()

    companion object {
        @JvmField val sdkVersion: Int = Build.VERSION.SDK_INT
    }
}

/** The renderer as multicastDiscovery names it. */
typealias CastDeviceInfo = DeviceInfo
