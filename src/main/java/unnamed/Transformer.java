package unnamed;

/**
 * Single-method contract that turns one el value into another.
 */
public interface Transformer {
    el transform(el format);
}
