package unnamed;

import android.widget.Toast;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;

public final class ImportFailedToastTask extends ArityLambda implements SuspendFunction2 {
    public final PlayerActivity activity;

    public ImportFailedToastTask(final PlayerActivity activity, final Resumable continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Resumable create(final Object o, final Resumable continuation) {
        return new ImportFailedToastTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ImportFailedToastTask) this.create((TaskScope) o, (Resumable) o2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final SuspendMarker coroutine_SUSPENDED = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(o);
        Toast.makeText(this.activity, R.string.subtitle_import_failed, 0).show();
        return UnitValue.INSTANCE;
    }
}
