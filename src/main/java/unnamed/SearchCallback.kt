package unnamed

/**
 * A text callback whose [kind] picks what it does with the text. Kind 13 (the search screen): the
 * title the search looked up goes into the DialogHolder [target], for the "showing results for"
 * note.
 */
class SearchCallback(private val target: Any?, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            13 -> (target as DialogHolder).value = text
        }
    }
}
