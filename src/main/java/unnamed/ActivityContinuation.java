/*
 * Resumes PlayerActivity.loadSources after a suspension: invokeSuspend stores the delivered
 * result, sets the sign bit of label, and calls loadSources again with two zero ints and this
 * object as its continuation.
 */
package unnamed;

import org.valvanix.playerz.ui.PlayerActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl {
    public PlayerActivity L$0;
    public int I$0;
    public Object result;
    public int label;
    public final PlayerActivity this$0;

    public ActivityContinuation(PlayerActivity activity, Continuation completion) {
        super(completion);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return PlayerActivity.loadSources(this.this$0, 0, 0, this);
    }
}
