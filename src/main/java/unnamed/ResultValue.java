/*
 * Holds either a plain value or a Failure2. equals accepts only another ResultValue and passes
 * both held values to CG.a, and a null value hashes to 0. toString prints a failure as is but
 * wraps any other value, so 5 prints as Value(5).
 */
package unnamed;

public final class ResultValue {
    public static final NoValueFactory EMPTY = new NoValueFactory();
    public final Object value;

    public ResultValue(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ResultValue) && CG.a(this.value, ((ResultValue) obj).value);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        return obj instanceof Failure2 ? ((Failure2) obj).toString() : "Value(" + obj + ")";
    }
}
