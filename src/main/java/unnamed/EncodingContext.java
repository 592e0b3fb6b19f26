package unnamed;

/** The context that a firebase-encoders ObjectEncoder writes fields to; no members are called. */
public interface EncodingContext {
}
