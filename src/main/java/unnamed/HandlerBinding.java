package unnamed;

/** One stream handler (media3's extractor) that a HandlerFactory hands out. */
public interface HandlerBinding {
}
