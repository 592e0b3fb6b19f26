/*
 * Coroutine body that delivers loaded subtitle text to a PlayerActivity. It marks the shared p40
 * object as delivered and parses the text into cues. It then either shows the cue texts on an
 * active playback monitor or applies a new SubtitleResult, and finally dismisses the loading
 * dialog. create copies the captured values into a new instance with the scope as its input, and
 * invoke runs that copy to completion straight away.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubtitleLoadCoroutine extends Ee0 implements Kz {
    public final PlayerActivity activity;
    public final p40 delivered;
    /**
     * Set by create to the coroutine scope and read back in invokeSuspend.
     */
    public Object input;
    public final String text;
    public final String title;
    public final SubtitleResult request;

    public SubtitleLoadCoroutine(PlayerActivity playerActivity, p40 deliveryFlag, String str, String str2, SubtitleResult subtitleResult, Continuation continuation) {
        super(2, continuation);
        this.activity = playerActivity;
        this.delivered = deliveryFlag;
        this.text = str;
        this.title = str2;
        this.request = subtitleResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubtitleResult subtitleResult = this.request;
        SubtitleLoadCoroutine subtitleLoadCoroutine = new SubtitleLoadCoroutine(this.activity, this.delivered, this.text, this.title, subtitleResult, continuation);
        subtitleLoadCoroutine.input = obj;
        return subtitleLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy made by create, and the result is always the Unit value
        // because invokeSuspend never suspends.
        SubtitleLoadCoroutine subtitleLoadCoroutine = (SubtitleLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Lm0.a;
        subtitleLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = Wl.COROUTINE_SUSPENDED;
        eI0.b(obj);
        CoroutineScope scope = (CoroutineScope) this.input;
        WeakReference weakReference = PlayerActivity.instanceRef;
        PlayerActivity playerActivity = this.activity;
        // If the activity is closing, the whole delivery is skipped, including setting k and
        // dismissing the dialog.
        if (!playerActivity.isClosing()) {
            // Setting k first makes any DeliveryCheckRunnable holding this same object skip its
            // timeout.
            this.delivered.k = true;
            SimpleRegex simpleRegex = PlaybackMonitor.Companion;
            String str = this.text;
            ArrayList list = CueParser.parse(str);
            PlaybackMonitor playbackMonitor = playerActivity.playbackMonitor;
            // Falls back to applySubtitle when there is no monitor, the monitor is inactive, or
            // the text parsed to no cues; the new result keeps this request's offset and uses
            // language "en".
            if (playbackMonitor == null || !playbackMonitor.isActive() || list.isEmpty()) {
                playerActivity.applySubtitle(new SubtitleResult(str, this.title, "en", this.request.offset, null, false, 48));
            } else {
                PlaybackMonitor playbackMonitor2 = playerActivity.playbackMonitor;
                if (playbackMonitor2 != null) {
                    ArrayList arrayList = new ArrayList(gi.t(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((TimedCue) it.next()).text);
                    }
                    playbackMonitor2.showCues(arrayList);
                }
                playerActivity.subtitleText = str;
            }
            // Any Throwable from dismiss goes to eI0.a, and loadingDialog is cleared afterwards
            // either way.
            try {
                BaseDialog baseDialog = playerActivity.loadingDialog;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
            } catch (Throwable th) {
                eI0.a(th);
            }
            playerActivity.loadingDialog = null;
        }
        return Lm0.a;
    }
}
