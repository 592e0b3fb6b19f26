package unnamed

/**
 * Where MatchRangeIterator looks: the input, the index to start at, the most ranges to yield
 * (0 or less: no limit), and the finder of the next delimiter (its index and length) from an index.
 */
class MatchSource(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val finder: (CharSequence, Int) -> Pair<Int, Int>?,
)
