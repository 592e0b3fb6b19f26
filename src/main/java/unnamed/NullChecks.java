/*
 * Gives Kotlin's null and init checks extra names. Each method passes its arguments straight to
 * the kotlin.jvm.internal.Intrinsics method of the same kind. The parameter and expression
 * variants throw NullPointerException naming what was null. throwUninitialized always throws.
 */
package unnamed;

/** Intrinsics under other names for the same null and init checks. */
public class NullChecks extends Intrinsics {
    /**
     * The constructor is protected, so other classes can extend this one but callers cannot create
     * it directly.
     */
    protected NullChecks() {
    }

    /** checkNotNullParameter. */
    public static void checkParameter(Object value, String paramName) {
        // checkParameter and requireParam behave the same; either name may be used.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** checkNotNullParameter. */
    public static void requireParam(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** checkNotNullExpressionValue. */
    public static void checkExpression(Object value, String expression) {
        // All three expression methods give the same check and the same failure.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullExpressionValue. */
    public static void checkNotNullExpression(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullExpressionValue. */
    public static void requireValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws NullPointerException with the given message when the value is null. */
    public static void checkNotNull(Object value, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, message);
    }

    /** throwUninitializedPropertyAccessException. */
    public static void throwUninitialized(String propertyName) {
        // This never returns normally; it throws Kotlin's uninitialized-property exception.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
