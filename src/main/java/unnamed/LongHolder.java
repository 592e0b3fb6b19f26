package unnamed;

/** A mutable long captured by callbacks (kotlin.jvm.internal.Ref.LongRef under another name). */
public final class LongHolder {
    public long value;
}
