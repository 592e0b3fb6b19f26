package unnamed;

/** A member-free marker in the manner of an annotation: its annotation type is Marker itself. */
public interface Marker {
    default Class annotationType() {
        return Marker.class;
    }
}
