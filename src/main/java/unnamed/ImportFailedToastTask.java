/*
 * A coroutine body that shows a short toast on the given player activity, telling the user the
 * subtitle import failed.
 */
package unnamed;

import android.widget.Toast;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ImportFailedToastTask extends ArityLambda implements SuspendFunction2 {
    public final PlayerActivity activity;

    public ImportFailedToastTask(final PlayerActivity activity, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ImportFailedToastTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Builds a fresh instance bound to the supplied continuation and runs it at once with
        // Unit. The scope argument is only cast and is not otherwise used.
        return ((ImportFailedToastTask) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value carries a failure, it is rethrown before any UI work happens.
        ResultChecks.throwOnFailure(o);
        // Duration 0 is Toast.LENGTH_SHORT. The body never suspends, so after the toast it returns
        // Unit directly.
        Toast.makeText(this.activity, R.string.subtitle_import_failed, 0).show();
        return UnitValue.INSTANCE;
    }
}
