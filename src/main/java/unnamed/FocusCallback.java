package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The optional `(Boolean) -> Unit` that TvFocusHelper.applyFocusHighlight calls with the new
 * focus state.
 */
public interface FocusCallback extends Function1<Boolean, Unit> {
}
