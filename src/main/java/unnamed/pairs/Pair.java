package unnamed.pairs;

import unnamed.ConnectionPair;

/**
 * kotlin.Pair under its own short name for Java code that reads the values as fields first and
 * second: ConnectionPair under another name. It lives outside package unnamed so the Kotlin files
 * there keep seeing kotlin.Pair; Java files import it.
 */
public final class Pair extends ConnectionPair {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
