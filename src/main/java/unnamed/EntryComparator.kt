package unnamed

import unnamed.pairs.Pair

/** Orders (value, label) pairs by value, highest first (kind 0). */
class EntryComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        @Suppress("UNCHECKED_CAST")
        val first = (a as Pair).first as Comparable<Any?>
        return -first.compareTo((b as Pair).first)
    }
}
