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
        }
    }
}
