package unnamed

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/*
 * The library pieces that MovieListingOptions' merged library members name (a Play services remote
 * call, protobuf serialisation, firebase-encoders configuration, a Retrofit converter and the Play
 * signature check), with only the members those call. The app hands none of them in; AppUtils
 * implements the same interfaces.
 */

/** Play services' RemoteCall: runs a call on the connected client and completes its task. */
interface l50 {
    fun accept(client: Any?, completion: Any?)
}

/** datatransport's Transformer: a message to the bytes that are sent. */
interface zl {
    fun apply(input: Any?): Any?
}

/** Retrofit's Converter: a response body to a value. */
interface Ml {
    fun convert(value: Any?): Any?
}

/** firebase-encoders' Configurator: registers the encoders of a set of types. */
interface Wj {
    fun configure(encoderConfig: su)
}

/** Further library interfaces of the merged classes; none of their members is called. */
interface rb0
interface al0

/** firebase-encoders' EncoderConfig. */
interface su {
    fun registerEncoder(type: Class<*>, encoder: Any): su
}

/*
 * datatransport-cct's log request types (each an abstract type and its AutoValue class) and the
 * encoder of each pair (a = the instance).
 */
open class Ra
class n8 : Ra()
open class EL
class u8 : EL()
open class Jh
class o8 : Jh()
open class D3
class l8 : D3()
open class BL
class t8 : BL()
open class oT
class w8 : oT()

object V7 { @JvmField val a: V7 = this }
object Y7 { @JvmField val a: Y7 = this }
object W7 { @JvmField val a: W7 = this }
object U7 { @JvmField val a: U7 = this }
object X7 { @JvmField val a: X7 = this }
object Z7 { @JvmField val a: Z7 = this }

/** A Play services Feature: a named API of the service and its version. */
class JL(@JvmField val name: String, @JvmField val version: Long)

/** The feature constants of the Play services client (w is the one the remote call needs). */
open class ay0 {
    // As a Cast session's device connection: l is the device volume (0..1), m whether it is muted.
    @JvmField var l = 1.0
    @JvmField var m = false

    /** Whether the device is connected. */
    open fun g(): Boolean = false

    /** Throws unless the device is connected. */
    fun d() = check(g()) { "Not connected to a device" }

    companion object {
        @JvmField val w = JL("remote_call", 1L)
    }
}

/** Play services' service interface: r0 obtains a data parcel, u0 sends it under a code. */
interface Gs0 : IInterface {
    fun r0(): Parcel
    fun u0(code: Int, data: Parcel)
}

/** The proxy of a Play services binder service, under its interface descriptor. */
open class uv0(private val remote: IBinder, private val descriptor: String) : Gs0 {
    override fun asBinder(): IBinder = remote

    override fun r0(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    override fun u0(code: Int, data: Parcel) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}

/** Play services' client of a connected service. */
open class ka(@JvmField val service: IInterface?)

/** The client that the remote call runs on. */
class LQ0(service: IInterface?) : ka(service)

/** Play services' TaskCompletionSource: b sets the result, once. */
class rg0 {
    @JvmField var result: Any? = null
    @JvmField var complete = false

    fun b(value: Any?) {
        check(!complete) { "Task is already complete" }
        result = value
        complete = true
    }
}

/** A certificate of the Play signature check, compared by its bytes. */
open class lF0(@JvmField val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean = other is lF0 && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()
}

/** A certificate read from a package's signature. */
class qG0(bytes: ByteArray) : lF0(bytes)

/**
 * The certificates that the Play signature check trusts. The real table holds Google's release
 * certificates, which this build does not ship, so no package is trusted.
 */
object XH0 {
    @JvmField val a: Array<lF0> = arrayOf()
}

/** A protobuf message of the transformer. */
abstract class eu0 : Fz0()

/** protobuf's CodedOutputStream over an array: a is its writer once made, d the bytes written. */
class Sy0(@JvmField val buffer: ByteArray, @JvmField val limit: Int) {
    @JvmField var a: Ct0? = null
    @JvmField var d = 0

    /** a and d under the names of AppUtils' protobuf copy. */
    val b: Ct0? get() = a
    val e: Int get() = d

    fun write(bytes: ByteArray) {
        if (d + bytes.size > limit) throw java.io.IOException("Out of space: $d + ${bytes.size} > $limit")
        bytes.copyInto(buffer, d)
        d += bytes.size
    }
}

/** protobuf's Schema: d writes a message, e counts its bytes. */
interface MessageWriter {
    fun d(message: Any?, writer: Ct0)
    fun e(message: Any?): Int
}

/** protobuf's Protobuf registry (c = the instance): a finds the schema of a message class. */
class tB0 {
    private val schemas = HashMap<Class<*>, MessageWriter>()

    fun register(type: Class<*>, schema: MessageWriter) {
        schemas[type] = schema
    }

    fun a(type: Class<*>): MessageWriter = schemas[type] ?: throw IllegalArgumentException("No schema for $type")

    companion object {
        @JvmField val c = tB0()
    }
}
