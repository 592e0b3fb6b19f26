package unnamed;

/** CollectionSizes under its obfuscated name: t is collectionSizeOrDefault. */
public final class gi extends CollectionSizes {
    private gi() {
    }

    @SuppressWarnings("rawtypes")
    public static int t(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }
}
