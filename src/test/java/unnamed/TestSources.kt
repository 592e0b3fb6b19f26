package unnamed

import stubs.SourcesStandIn

/**
 * One sources stand-in for the whole test run (ExternalSourceClient reads its addon host once),
 * with the app pointed at it.
 */
object TestSources {
    val site: SourcesStandIn by lazy {
        SourcesStandIn.start().also {
            System.setProperty("valvanix.providers.url", it.baseUrl)
            System.setProperty("valvanix.addon.url", it.baseUrl + "/addon")
            System.setProperty("valvanix.lite.url", it.baseUrl)
            // the stand-in's player pages under the name "localhost" are on a host the player doesn't support
            System.setProperty("valvanix.unsupported.hosts", "localhost")
        }
    }
}
