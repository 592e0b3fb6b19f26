/*
 * A coroutine body that loads the source for one StreamEntry's link through
 * PlayerActivity.loadSource and returns the entry paired with the result. Any throwable is caught
 * and turned into a null result, so a failed load gives (entry, null) instead of an error.
 */
package unnamed;

import org.valvanix.playerz.ui.PlayerActivity;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SourceFetchCoroutine extends Ee0 implements Kz {
    public Object value;
    public final StreamEntry request;
    public final PlayerActivity activity;

    public SourceFetchCoroutine(StreamEntry entry, PlayerActivity playerActivity2, Continuation continuation2) {
        super(2, continuation2);
        request = entry;
        activity = playerActivity2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each run gets a fresh instance; the passed scope is stored in value.
        SourceFetchCoroutine coroutine = new SourceFetchCoroutine(request, activity, continuation2);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance and runs its body straight away with Unit as input.
        return ((SourceFetchCoroutine)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Lm0.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = Wl.COROUTINE_SUSPENDED;
        eI0.b(obj);
        CoroutineScope coroutineScope = (CoroutineScope)this.value;
        StreamEntry request3 = request;
        PlayerActivity playerActivity2 = activity;
        try {
            obj = PlayerActivity.loadSource(playerActivity2, request3.link);
        }
        catch (Throwable throwable) {
            obj = eI0.a(throwable);
        }
        // A failed load becomes null, so callers only need a null check on the second element.
        if (obj instanceof kotlin.Result.Failure) {
            obj = null;
        }
        return new NV(request3, obj);
    }
}
