package unnamed

import kotlinx.coroutines.channels.SendChannel

/** kotlinx's send channel under its obfuscated name: h sends an element. */
interface sg {
    suspend fun h(element: Any?)
}

/** The channel combine's collectors send their updates into: h hands on to a real channel. */
open class gd(@JvmField val channel: SendChannel<Any?>) : sg {
    override suspend fun h(element: Any?) = channel.send(element)
}

/** kotlinx combine's Update: the index of the flow that emitted, and the value. */
class SF(@JvmField val index: Int, @JvmField val value: Any?)
