package unnamed

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/*
 * The buttons of the player's "cast to an address" dialog (MovieClickListener 2); these do what the
 * dialog implies with the player's cast members.
 */

/**
 * Cast (kind 4): asks the typed address for its UPnP renderer description (a unicast M-SEARCH, as
 * SsdpDiscovery asks the network), reads it (CastUtils) and hands the renderer and [source] to the
 * player's cast at the current position.
 */
class MenuActionClick(
    private val input: EditText,
    private val activity: PlayerActivity,
    private val source: StreamSource,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val address = input.text.toString().trim()
        if (address.isEmpty()) return
        activity.lifecycleScope.launch {
            val device = withContext(Dispatchers.IO) { runCatching { findRenderer(address) }.getOrNull() }
            if (device == null) {
                Toast.makeText(activity, activity.getString(R.string.cast_no_renderer_fmt, address), Toast.LENGTH_LONG).show()
            } else {
                activity.castSource(device, source, activity.player?.getCurrentPosition() ?: 0L)
            }
        }
    }

    private fun findRenderer(address: String): DeviceInfo? {
        DatagramSocket().use { socket ->
            socket.soTimeout = 3000
            val port = LocalNetwork.ssdpPort()
            val search = "M-SEARCH * HTTP/1.1\r\nHOST: $address:$port\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n" +
                "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nUSER-AGENT: ValvaNix/1.0\r\n\r\n"
            val bytes = search.toByteArray()
            socket.send(DatagramPacket(bytes, bytes.size, InetAddress.getByName(address), port))
            val reply = DatagramPacket(ByteArray(2048), 2048)
            socket.receive(reply)
            val text = String(reply.data, 0, reply.length)
            val location = Regex("(?i)LOCATION:\\s*(\\S+)").find(text)?.groupValues?.get(1) ?: return null
            return CastUtils.fetchDeviceDescription(location)
        }
    }
}

/**
 * Dialog buttons of the player's sheets: kind 0 resets the subtitle sync offset, kind 1 applies it
 * (the sync dialog's OK); kind 3 cancels the cast to an address. Each closes the dialog.
 */
class BrightnessResetListener(private val kind: Int, private val activity: PlayerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) activity.subtitleOffsetMs = 0L
        if (kind == 0 || kind == 1) activity.applyPendingSync()
        dialog.dismiss()
    }
}
