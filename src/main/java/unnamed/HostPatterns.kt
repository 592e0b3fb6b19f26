package unnamed

/** Host name patterns: ipPattern matches what may be an IPv4 or IPv6 address literal. */
object HostPatterns {
    val ipPattern = Regex("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)")
}
