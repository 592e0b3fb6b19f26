/*
 * Implements Marker as a runtime annotation value shared through INSTANCE, following the
 * java.lang.annotation.Annotation contract.
 */
package unnamed;

public final class MarkerAnnotation implements Marker {
    public static final MarkerAnnotation INSTANCE = new MarkerAnnotation();

    @Override
    public final Class annotationType() {
        return Marker.class;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Marker;
    }

    @Override
    public final int hashCode() {
        // An annotation with no members hashes to 0 under that contract.
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + Marker.class.getName() + "()";
    }
}
