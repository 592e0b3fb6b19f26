/*
 * Maps an integer index to the string at that position of a JSON array view, passing "" to
 * optString as the fallback; both variant branches do the same thing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OptStringMapper extends FunctionBase implements Function1 {
    public final int variant;
    public final JsonArrayView array;

    public OptStringMapper(JsonArrayView array, int variant) {
        super(1);
        this.variant = variant;
        this.array = array;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument must be a Number; its int value is the index, so 2.9 reads position
                // 2.
                int intValue = ((Number) obj).intValue();
                String optString = this.array.optString(intValue, "");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                return optString;
            default:
                int intValue2 = ((Number) obj).intValue();
                String optString2 = this.array.optString(intValue2, "");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                return optString2;
        }
    }
}
