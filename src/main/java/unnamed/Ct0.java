package unnamed;

/** protobuf's CodedOutputStreamWriter (shaded copy); MessageSchemaAdapter only passes it on. */
public final class Ct0 {
}
