package unnamed;

/** Where a CompletableTask's data comes from; HttpSource is the HTTP kind. */
public class Source2 {
}
