/*
 * Frame that holds the locals of ProviderSearch.search across a suspension.
 */
package unnamed;

import com.velretia.streamflix.providers.Provider;

import java.util.Iterator;

/**
 * Suspension state for {@link ProviderSearch#search}; resuming re-enters that method with this frame.
 */
public final class ProviderContinuation extends ContinuationFrame {
    public ProviderSearch receiver;
    public Provider provider;
    public String name;
    public Iterator iterator;
    public boolean flag;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value in result and sets the top bit of label before passing this
        // frame back into search.
        label |= 0x80000000;
        return ProviderSearch.search(null, null, null, false, null, this);
    }

    public ProviderContinuation(SuspendContinuation completion) {
        super(completion);
    }
}
