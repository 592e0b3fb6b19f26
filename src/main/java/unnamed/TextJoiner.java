/*
 * Holds a separator, a StringBuilder taken from TextBuffers.obtain(), and a first flag that starts
 * true.
 */
package unnamed;

public final class TextJoiner {
    public StringBuilder buffer = TextBuffers.obtain();
    public boolean first = true;
    public final String separator;

    public TextJoiner(String str) {
        this.separator = str;
    }
}
