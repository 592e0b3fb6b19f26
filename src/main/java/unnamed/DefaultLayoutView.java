/*
 * Concrete BaseLayoutView that adds no behavior of its own.
 */
package unnamed;

public final class DefaultLayoutView extends BaseLayoutView {
}
