package unnamed;

/**
 * A no-argument action: kotlin.jvm.functions.Function0 under another name (see uz). The app's
 * lambda classes passed as actions (ViewActionFunction, UiAction) implement it.
 */
public interface Action extends uz {
}
