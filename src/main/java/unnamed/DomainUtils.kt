package unnamed

import okhttp3.internal.toCanonicalHost
import okio.utf8Size

/** Host names in OkHttp's canonical form (lowercase ASCII, IP addresses normalized). */
object DomainUtils {
    fun toAscii(host: String): String? = host.toCanonicalHost()
}

/** The number of bytes of the string in UTF-8. */
fun String.encodedLength(): Long = utf8Size()
