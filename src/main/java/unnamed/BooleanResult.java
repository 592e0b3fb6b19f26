/*
 * Wraps an optional throwable; shared TRUE and FALSE instances exist only while
 * BaseFuture.generateCancellationCauses is false, and both are null otherwise.
 */
package unnamed;

public final class BooleanResult {

	public final Throwable throwable;

	public static BooleanResult FALSE;

	public static BooleanResult TRUE;

	static {
		if (BaseFuture.generateCancellationCauses) {
			TRUE = FALSE = null;
		} else {
			FALSE = new BooleanResult(false, null);
			TRUE = new BooleanResult(true, null);
		}
	}
	public BooleanResult(boolean b, RuntimeException runtimeException) {
		throwable = runtimeException;
	}
}
