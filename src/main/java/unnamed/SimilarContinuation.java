/*
 * Keeps the suspended state of TmdbExtras.similar between resumptions. On resume, invokeSuspend
 * stores the incoming result and calls similar again with this object as its continuation.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.valvanix.playerz.api.TmdbExtras;

public final class SimilarContinuation extends ul {
    public String key;
    public Iterator iterator;
    public LinkedHashMap results;
    public Object result;
    public int label;
    public final TmdbExtras extras;

    public SimilarContinuation(TmdbExtras tmdbExtras, sl continuation) {
        super(continuation);
        this.extras = tmdbExtras;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, so 1 becomes 0x80000001, before re-entering similar.
        this.label |= Integer.MIN_VALUE;
        return this.extras.similar(0, null, this);
    }
}
