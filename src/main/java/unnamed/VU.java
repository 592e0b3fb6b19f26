package unnamed;

/** A protobuf marker interface that ProtoMarkerInterface extends; it has no members. */
public interface VU {
}
