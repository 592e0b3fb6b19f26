package unnamed;

/**
 * Other name of kotlin.jvm.functions.Function2 (see Kz): a two-argument function object, most often
 * a suspend lambda whose invoke takes (receiver, continuation).
 */
public interface SuspendFunction2 extends Kz {
}
