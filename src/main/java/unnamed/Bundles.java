package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/** androidx.core.os.BundleKt (core-ktx) for callers that hold their pairs as ConnectionPair. */
public final class Bundles {
    private Bundles() {
    }

    /** bundleOf(pairs): a Bundle with each pair's second value under its first (a String key). */
    public static Bundle bundleOf(ConnectionPair... pairs) {
        Pair[] kotlinPairs = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = new Pair(pairs[i].first, pairs[i].second);
        }
        return BundleKt.bundleOf(kotlinPairs);
    }
}
