package unnamed;

/**
 * Marker type of the extra parameter of compiled Kotlin constructors (Kotlin's
 * kotlin.jvm.internal.DefaultConstructorMarker): never made, always passed as null.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {}
}
