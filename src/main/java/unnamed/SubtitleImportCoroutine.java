/*
 * Coroutine body that imports a subtitle from a URL into the player. It records the URL as the
 * external subtitle with language en, unhides subtitles, passes a SubtitleResult to addSubtitle,
 * labels the entry with the imported-subtitle string and shows a toast. The body has no suspension
 * point, so each start runs straight through to completion.
 */
package unnamed;

import android.widget.Toast;

import kotlin.Unit;
import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SubtitleImportCoroutine extends SuspendLambda implements Function2 {
    public final PlayerActivity activity;
    public final String subtitleUrl;

    public SubtitleImportCoroutine(Continuation continuation, String url, PlayerActivity playerActivity) {
        super(2, continuation);
        this.activity = playerActivity;
        this.subtitleUrl = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same URL and activity, and invoke builds
        // one and runs its body at once.
        return new SubtitleImportCoroutine(continuation, this.subtitleUrl, this.activity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleImportCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any activity state changes.
        ResultKt.throwOnFailure(obj);
        this.activity.externalSubtitleUri = this.subtitleUrl;
        this.activity.externalSubtitleLanguage = "en";
        this.activity.subtitlesHidden = false;
        this.activity.addSubtitle(new SubtitleResult(this.subtitleUrl, "en", null, 0.0, null, false, 60));
        PlayerActivity player2 = this.activity;
        String string = player2.getString(R.string.subtitle_imported_label);
        // The same label goes to both the external and the selected label, so the imported
        // subtitle shows as the current choice.
        player2.externalSubtitleLabel = string;
        this.activity.selectedSubtitleLabel = string;
        Toast.makeText(this.activity, R.string.subtitle_imported_toast, Toast.LENGTH_SHORT).show();

        return Unit.INSTANCE;
    }
}
