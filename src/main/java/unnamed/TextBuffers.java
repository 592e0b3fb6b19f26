/*
 * Gives static access to a StringBuilder borrowed from jsoup's StringUtil pool.
 */
package unnamed;

import org.jsoup.internal.StringUtil;

/** Jsoup's pooled StringBuilders. */
public final class TextBuffers {
    private TextBuffers() {
    }

    public static StringBuilder obtain() {
        return StringUtil.borrowBuilder();
    }
}
