package unnamed

/** The DLNA search's found-device callback: DiscoveryRegistry, kind 1. */
typealias StreamResultHandler = DiscoveryRegistry
