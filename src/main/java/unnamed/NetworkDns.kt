package unnamed

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

/**
 * The DNS the app's clients use: the system resolver, with IPv4 addresses tried before IPv6 ones
 * so a network without working IPv6 does not wait out a connect timeout first.
 */
val dnsLazy: Lazy<Dns> = lazy {
    object : Dns {
        override fun lookup(hostname: String): List<InetAddress> =
            Dns.SYSTEM.lookup(hostname).sortedBy { if (it is Inet4Address) 0 else 1 }
    }
}
