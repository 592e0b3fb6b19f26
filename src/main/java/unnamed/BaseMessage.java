package unnamed;

/** protobuf's MessageLiteOrBuilder; Message2 adds nothing to it. */
public interface BaseMessage {
}
