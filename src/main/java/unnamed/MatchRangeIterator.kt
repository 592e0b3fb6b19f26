/*
 * Splits an input into the ranges that lie between finder matches, one range per calculateNext
 * call, which also moves the search position forward. state is -1 when nothing is computed yet, 1
 * when a range is ready and 0 when done. hasNext and next both compute lazily, and next sets state
 * back to -1 after handing out a range.
 */
package unnamed

// Yields the ranges of the input that lie between matches reported by the source's finder
private class MatchRangeIterator(private val source: MatchSource) : Iterator<IntRange> {
    private var state = -1
    private var searchStart: Int = source.startIndex.coerceIn(0, source.input.length)
    private var nextSearchIndex = searchStart
    private var nextRange: IntRange? = null
    private var matchCount = 0

    private fun calculateNext() {
        if (nextSearchIndex < 0) {
            state = 0
            nextRange = null
            return
        }
        // matchCount grows once per computed range. With limit 2, the first call makes it 1 and
        // searches; the second makes it 2 and returns the rest of the input as the last range.
        if (source.limit > 0 && ++matchCount >= source.limit || nextSearchIndex > source.input.length) {
            nextRange = searchStart..source.input.lastIndex
            // -1 marks that the final range has been produced, so the next calculation ends the
            // iteration.
            nextSearchIndex = -1
        } else {
            val found = source.finder(source.input, nextSearchIndex)
            if (found == null) {
                nextRange = searchStart..source.input.lastIndex
                nextSearchIndex = -1
            } else {
                val matchIndex = found.first
                val matchLength = found.second
                nextRange = searchStart until matchIndex
                searchStart = matchIndex + matchLength
                // A zero-length match would be found again at the same index, so the search steps
                // one past it.
                nextSearchIndex = if (matchLength == 0) searchStart + 1 else searchStart
            }
        }
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) calculateNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) calculateNext()
        if (state == 0) throw NoSuchElementException()
        val r = nextRange as IntRange
        nextRange = null
        state = -1
        return r
    }
}
