package unnamed

/**
 * The stream hosts the player can't play from (UnsupportedHosts holds them). Their list isn't in the
 * tree: the setting `valvanix.unsupported.hosts` (host names, comma-separated) gives it.
 */
object HostList {
    val hostNames: Array<String>
        get() = System.getProperty("valvanix.unsupported.hosts", "").split(',')
            .map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toTypedArray()
}
