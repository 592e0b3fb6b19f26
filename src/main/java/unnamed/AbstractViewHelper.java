/*
 * Abstract subclass of ViewHelper that adds only an empty public constructor.
 */
package unnamed;

public abstract class AbstractViewHelper extends ViewHelper {
    public AbstractViewHelper() {
    }
}
