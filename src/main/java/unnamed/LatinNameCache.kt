package unnamed

/**
 * The Latin-script names found for people (TmdbContentFetcher's person name cache): [names] maps a
 * person id to the alias, [dirty] says new ones wait to be saved to "tmdb_latin_names".
 */
object LatinNameCache {
    var dirty: Boolean
        get() = TmdbContentFetcher.latinNamesDirty
        set(value) {
            TmdbContentFetcher.latinNamesDirty = value
        }

    val names: Map<Int, String>
        get() = TmdbContentFetcher.latinNameCache
}
