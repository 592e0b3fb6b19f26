package unnamed

/**
 * BrowseLoader's block for an image URL that is loaded already: there is nothing left to load, so
 * its job ends at once.
 */
class BrowseRefresh {
    suspend operator fun invoke() = Unit
}
