package unnamed;

/**
 * The item callbacks MovieGridAdapter takes (click, selection test, click in selection mode,
 * removal): a ValueCallback, so kotlin.jvm.functions.Function1; a Kotlin lambda converts to one.
 */
public interface ItemCallback extends ValueCallback {
}
