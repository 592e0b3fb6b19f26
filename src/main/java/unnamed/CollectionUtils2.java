package unnamed;

/** CollectionSizes under another name; its static helpers are inherited unchanged. */
public final class CollectionUtils2 extends CollectionSizes {
}
