package unnamed;

/** A Source2 read over HTTP. */
public class HttpSource extends Source2 {
}
