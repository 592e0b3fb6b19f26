package unnamed;

/** protobuf's ByteString as ExtendableList (LazyStringList) adds it; no members are called. */
public abstract class ByteChunk {
}
