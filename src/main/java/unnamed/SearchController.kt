package unnamed

/**
 * What ActionBackCallback 5 drives on back: a back stack that settles its pending changes
 * ([setSearchActive]), pops one entry while [state] says it can ([submitQuery]), and otherwise
 * hands the back press on ([navigator]). Only the members that callback calls.
 */
interface SearchController {
    val state: State
    val navigator: Navigator
    fun setSearchActive(active: Boolean)
    fun submitQuery()

    interface State { val isSearching: Boolean }
    interface Navigator { fun goBack() }
}
