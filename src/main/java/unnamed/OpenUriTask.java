/*
 * Runs the subtitle import for one chosen file Uri as a coroutine body. invoke makes a fresh copy
 * bound to the given continuation and runs it. That run completes in one step without suspending
 * and returns Unit.
 */
package unnamed;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import org.valvanix.playerz.ui.PlayerActivity;

/** The subtitle file picked from the player's file list (PickerClickListener 2): imported as the picker's result is. */
public final class OpenUriTask extends ArityLambda implements SuspendFunction2 {
    public final PlayerActivity activity;
    public final Uri uri;

    public OpenUriTask(PlayerActivity activity, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each run gets its own copy, so one task object can be started more than once.
        return new OpenUriTask(this.activity, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OpenUriTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.b(result);
        // The null third argument is passed to importSubtitleFile as given.
        PlayerSubtitlesKt.importSubtitleFile(this.activity, this.uri, null);
        return UnitValue.INSTANCE;
    }
}
