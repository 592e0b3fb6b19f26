package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * What a tap on a Home card does with its title (kotlin.jvm.functions.Function1 under another
 * name); HomeCardCallback is Home's.
 */
@SuppressWarnings("rawtypes")
public interface CardCallback extends Function1 {
}
