package unnamed;

/** Marker values: unset stands for "no value yet" (kotlinx.coroutines' internal NULL symbol). */
public final class MetadataParser {
    public static final Object unset = new MG0("NULL", 0);

    private MetadataParser() {
    }
}
