package unnamed

import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okio.BufferedSource
import okio.ByteString.Companion.toByteString

/*
 * The pieces HttpMediaUtils names: OkHttp's client, builder and call under their obfuscated names
 * (CU, DU), the regex transforms of its playlist parsing, and the okio/OkHttp types of its copies
 * of OkHttp's Cache helpers (LE, Pd, LG0, o30).
 */

/** OkHttpClient.Builder: a is the timeout of the whole call, h follows redirects. */
class CU {
    @JvmField val builder = OkHttpClient.Builder()
    @JvmField var h = true

    fun a(timeout: Long, unit: TimeUnit): CU = apply { builder.callTimeout(timeout, unit) }
}

/** OkHttpClient built from a CU: b makes the call of a request. */
class DU(settings: CU) {
    private val client = settings.builder.followRedirects(settings.h).build()

    fun b(request: F50): PendingCall = PendingCall(client.newCall(request.request))

    /** A call: f executes it. */
    class PendingCall(private val call: Call) {
        fun f(): v60 = v60(call.execute())
    }
}

/** The transforms HttpMediaUtils maps regex matches with: group 1 as a number, group 1 as a language tag. */
object Lambdas {
    @JvmField val TO_DOUBLE: (MatchResult) -> Double? = { it.groupValues[1].toDoubleOrNull() }
    @JvmField val LANGUAGE_TAG: wz = MatchGroupTransform()

    private class MatchGroupTransform : wz {
        override fun invoke(p1: Any?): Any? = (p1 as MatchResult).groupValues[1]
    }
}

/** OkHttp's HttpUrl: i is the URL's text. */
class LE(@JvmField val i: String)

/** okio's ByteString.Companion. */
class Pd private constructor() {
    companion object {
        @JvmField val n = Pd()
    }
}

/** okio's ByteString: E encodes text as UTF-8, b digests with an algorithm, d is hex. */
class LG0(private val bytes: ByteArray) {
    fun b(algorithm: String): LG0 = LG0(MessageDigest.getInstance(algorithm).digest(bytes))

    fun d(): String = bytes.toByteString().hex()

    companion object {
        @JvmStatic
        fun E(text: String): LG0 = LG0(text.toByteArray(Charsets.UTF_8))
    }
}

/** okio's BufferedSource: e reads a decimal number, E the rest of the line (at most limit bytes). */
class o30(private val source: BufferedSource) {
    fun e(): Long = source.readDecimalLong()

    fun E(limit: Long): String = source.readUtf8LineStrict(limit)
}
