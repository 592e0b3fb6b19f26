/*
 * Runs one of several small UI and player tasks chosen by taskType, with first and second as
 * untyped arguments that each case casts to its own types. A caller must pair each type code with
 * matching argument classes, or the cast fails with a ClassCastException when the task runs. Cases
 * cover setting an image, swapping a video surface, revealing the terms screen, and forwarding
 * player events to dispatchers and analytics. Others delegate to WebViewResolver or finish a
 * pending result depending on whether a future was cancelled. Any code outside 0 to 10 falls
 * through to the cancellation check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.velretia.streamflix.utils.WebViewResolver;
import com.velretia.streamflix.utils.WebViewResolver$showVisibleChallenge$1$rootContainer$1;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.valvanix.playerz.ui.SettingsActivity;
import org.valvanix.playerz.ui.TermsActivity;
import unnamed.PlayerCore.PlayerListener;

public final class UiTaskRunnable implements Runnable {
    /**
     * Values 0 to 10 select a case; every other value takes the default branch.
     */
    public final int taskType;
    public final Object first;
    public final Object second;

    public UiTaskRunnable(int i, Object obj, Object obj2) {
        this.taskType = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                {
                    int i2 = SettingsActivity.stableState;
                    ImageView imgView = (ImageView) this.first;
                    Intrinsics.checkNotNullParameter(imgView, "$imgView");
                    imgView.setImageBitmap((Bitmap) this.second);
                    return;
                }
            case 1:
                {
                    // The new Surface is built and handed to every listener's player before the
                    // old texture and surface are released, so no player is left pointing at a
                    // released surface.
                    TextureState state = (TextureState) this.first;
                    SurfaceTexture oldTexture = state.surfaceTexture;
                    Surface oldSurface = state.surface;
                    SurfaceTexture texture = (SurfaceTexture) this.second;
                    Surface surface = new Surface(texture);
                    // State is updated before listeners are notified, so any reader sees the new
                    // pair.
                    state.surfaceTexture = texture;
                    state.surface = surface;
                    for (PlayerListener listener : (CopyOnWriteArrayList<PlayerListener>) state.listeners) {
                        listener.player.setVideoSurface(surface);
                    }
                    // The previous texture and surface are no longer in use
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
            case 2:
                {
                    int i2 = TermsActivity.stableState;
                    ActivityTermsBinding binding = (ActivityTermsBinding) this.first;
                    Intrinsics.checkNotNullParameter(binding, "$binding");
                    TermsActivity activity = (TermsActivity) this.second;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ViewAnimator animator = ViewAnimator.INSTANCE;
                    LinearLayout root = (LinearLayout) binding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    // The root layout is animated into view; on devices reported as televisions,
                    // focus then moves to the accept button.
                    ViewAnimator.animateIn(root, 0.0F, 6);
                    if (DeviceUtils.isTelevision(activity)) {
                        ((MaterialButton) binding.acceptButton).requestFocus();
                    }
                    return;
                }
            case 3:
                {
                    TokenHandler handler = (TokenHandler) this.first;
                    Intrinsics.checkNotNullParameter(handler, "this$0");
                    RequestToken token = (RequestToken) this.second;
                    Intrinsics.checkNotNullParameter(token, "$token");
                    ((PlaybackDispatcher) handler.dispatcher).dispatch(token, 3);
                    return;
                }
            case 4:
                {
                    PlaybackDispatcher dispatcher = (PlaybackDispatcher) this.first;
                    int sdkVersion = DeviceInfo.sdkVersion;
                    PlayerCore player = ((PlayerListener) dispatcher.listener).player;
                    // The playlist is stored on the player before event 25 is sent, so listeners
                    // reading the player already see it.
                    ExtPlaylist playlist = player.extPlaylist = (ExtPlaylist) this.second;
                    PlaylistChangedEvent event = new PlaylistChangedEvent(playlist);
                    player.listeners.sendEvent(25, event);
                    return;
                }
            case 5:
                {
                    PlaybackDispatcher dispatcher = (PlaybackDispatcher) this.first;
                    int sdkVersion = DeviceInfo.sdkVersion;
                    AnalyticsDispatcher analytics = ((PlayerListener) dispatcher.listener).player.analytics;
                    PlaybackEventTime eventTime = analytics.currentEventTime();
                    // Event 1030 carries the exception; the timestamp is taken once and shared by
                    // the event and its notifier.
                    analytics.sendEvent(eventTime, 1030, new EventNotifier(eventTime, (Exception) this.second, 17));
                    return;
                }
            case 6:
                {
                    PlaybackDispatcher dispatcher = (PlaybackDispatcher) this.first;
                    int sdkVersion = DeviceInfo.sdkVersion;
                    AnalyticsDispatcher analytics = ((PlayerListener) dispatcher.listener).player.analytics;
                    PlaybackEventTime eventTime = analytics.currentEventTime();
                    // Event 1019 carries the string argument and is built the same way as the case
                    // above.
                    analytics.sendEvent(eventTime, 1019, new EventNotifier(eventTime, (String) this.second, 24));
                    return;
                }
            case 7:
                // Cases 7 to 9 only forward their two arguments to WebViewResolver helpers,
                // keeping each helper's argument order.
                WebViewResolver.deliverResult((WebViewResolver) this.first, (ResolveRequest) this.second);
                return;
            case 8:
                WebViewResolver.attachChallengeView((WebViewResolver) this.first,
                        (WebViewResolver$showVisibleChallenge$1$rootContainer$1) this.second);
                return;
            case 9:
                WebViewResolver.cleanUpWebView((WebView) this.first, (WebViewResolver) this.second);
                return;
            case 10:
                {
                    ResultCapture resultCapture = (ResultCapture) this.first;
                    PendingResult fetchResult = (PendingResult) this.second;
                    // If the future is not cancelled, the task runs synchronously on this thread
                    // and its result completes fetchResult, so an exception from call propagates
                    // out of run. Otherwise fetchResult is cancelled with interruption allowed.
                    if (!(resultCapture.future.state instanceof CancelledState)) {
                        fetchResult.complete(resultCapture.task.call());
                    } else {
                        fetchResult.cancel(true);
                    }
                    return;
                }
            default:
                {
                    SelectAllModeCallback callback = (SelectAllModeCallback) this.first;
                    Future future = (PendingFuture) this.second;
                    // Acts only when the callback's future has been cancelled, passing that
                    // cancellation on; otherwise nothing happens.
                    if (callback.resultFuture.state instanceof CancelledState) {
                        future.cancel(true);
                    }
                    return;
                }
        }
    }
}
