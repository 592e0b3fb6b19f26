package unnamed;

import android.view.View;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Comparators told apart by kind (Kotlin compareBy lambdas merged into one class).
 * Kind 0 (HlsProxyServer variant sort): compareBy(selector), the captured object being the
 * selector function. Kind 3 (TvFocusHelper.focusRowItems): views left to right by their x on
 * screen, measured into the shared location array.
 */
public final class ViewLocationComparator implements Comparator {
    public final Object captured;
    public final int kind;

    public ViewLocationComparator(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 3) {
            int[] location = (int[]) this.captured;
            ((View) a).getLocationOnScreen(location);
            int xa = location[0];
            ((View) b).getLocationOnScreen(location);
            int xb = location[0];
            return Integer.compare(xa, xb);
        }
        Function1 selector = (Function1) this.captured;
        return ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
    }
}
