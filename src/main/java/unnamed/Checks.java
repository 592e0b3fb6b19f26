package unnamed;

import com.google.common.base.Preconditions;

/** The null checks of NullChecks, plus argument and state preconditions. */
public final class Checks extends NullChecks {
    private Checks() {
    }

    /** checkNotNullParameter. */
    public static void paramNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void check(boolean condition) {
        Preconditions.checkArgument(condition);
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkArgument(boolean condition) {
        Preconditions.checkArgument(condition);
    }

    /** Throws IllegalStateException when the condition is false. */
    public static void checkState(boolean condition) {
        Preconditions.checkState(condition);
    }
}
