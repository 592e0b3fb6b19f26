package unnamed;

/** protobuf's ExtensionSchema (shaded copy); MessageSchemaAdapter calls none of its members. */
public final class fz0 {
}
