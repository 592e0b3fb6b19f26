package unnamed;

public final class EmptyMarkerImpl implements Marker {
}
