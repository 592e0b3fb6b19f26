package unnamed;

/** Glide's pool of byte arrays that streams buffer into. */
public interface BufferPool {
}
