package unnamed;

/** media3's extractors factory under its short name: the handlers that read one stream. */
public interface HandlerFactory {
    HandlerBinding[] bind();
}
