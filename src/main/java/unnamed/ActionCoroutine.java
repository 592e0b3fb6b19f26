/*
 * Builds a fresh copy bound to the caller's continuation, then runs the wrapped action once and
 * completes with Unit. The action runs inside invokeSuspend, so it is never suspended or resumed.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ActionCoroutine extends ArityLambda implements SuspendFunction2 {
    public final Action action;

    public ActionCoroutine(Action action, Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope2, Object continuation) {
        ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineScope) coroutineScope2, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, so invoke always returns Unit whatever the
        // action does.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, and the action is then skipped.
        ResultKt.throwOnFailure($result);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
