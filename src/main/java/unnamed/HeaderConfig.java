package unnamed;

/** Glide's request headers (LazyHeaders), as DefaultConfigHolder builds the default ones. */
public final class HeaderConfig {
}
