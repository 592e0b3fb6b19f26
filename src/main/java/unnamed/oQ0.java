package unnamed;

/** A generated message type that ProtoMessageBuilder sets as the details of a qQ0. */
public final class oQ0 {
}
