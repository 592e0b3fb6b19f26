package unnamed;

/**
 * Adds no members; it only tags a CoroutineJob with this type.
 */
public interface ExtendedCallback extends CoroutineJob {

}
