package unnamed;

/**
 * Other name of kotlin.jvm.functions.Function0 (through Callback). Objects that implement it are
 * real Kotlin Function0s; a Kotlin lambda passed for a uz parameter is converted to one.
 */
public interface uz extends Callback {
}
