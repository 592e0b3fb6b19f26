/*
 * Single callback type that runs one of thirteen unrelated actions, chosen by caseIndex, using the
 * argument passed to invoke and the two values captured when it was built. Each case casts arg0,
 * captured1 and captured2 to the types it expects, then either returns Lm0.a after doing UI,
 * preference or player work, or returns a computed value (case 0 returns the callback's result and
 * case 8 returns an int sort key). Case 0 makes a blocking HTTP GET to a host plus a captured path
 * and hands the parsed JSON body to a captured callback. Any throwable from any case leaves invoke
 * unchecked through rethrow. The two extra constructors build cases 0 and 1 with fixed captures.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.DetailActivity;
import org.valvanix.playerz.ui.ForceUpdateActivity;
import org.valvanix.playerz.ui.PlayerActivity;
import org.valvanix.playerz.ui.SearchActivity;
import kotlinx.coroutines.Job;

// Single-argument callback whose behaviour is selected by caseIndex
@SuppressWarnings("unchecked")
public final class ActionLambda extends UI implements wz {
    /**
     * Selects the branch in invoke: values 0 to 11 each have their own case, and every other value
     * falls through to default, which keeps the first StreamSource delivered.
     */
    public final int caseIndex;
    /**
     * Meaning depends on caseIndex: for example a URL path in case 0, a hint string in case 1, or
     * a rank HashMap in case 8. The casts in invoke must match what was stored here, or a
     * ClassCastException is thrown.
     */
    public final Object captured1;
    /**
     * Second captured value, also typed per case: for example the wz callback in case 0, the
     * owning activity in cases 1, 4 and 9, or a view in cases 3 and 10.
     */
    public final Object captured2;

    public ActionLambda(int caseIndex, Object captured1, Object captured2) {
        super(1);
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object arg0) {
        try {
            switch (caseIndex) {
                case 0: {
                    String _host = (String) arg0;
                    CG.e(_host, "host");
                    E50 requestBuilder = new E50();
                    requestBuilder.g(EnumHelper.newBuilder(_host).append((String) captured1).toString());
                    requestBuilder.e("GET", null);
                    F50 httpRequest = requestBuilder.b();
                    // execute() is OkHttp's synchronous call, so this blocks the calling thread
                    // until a response arrives or the call fails.
                    v60 response = new v60(ApiClient.httpClient.newCall(httpRequest.request).execute());
                    wz callback = (wz) captured2;
                    Object rawResult;
                    try {
                        x60 responseBody = response.q;
                        String responseString;
                        // A response with no body fails here with "Empty response" before any
                        // status check.
                        if (responseBody == null) {
                            throw new Exception("Empty response");
                        }
                        responseString = responseBody.t();
                        // A non-success status becomes the error built by ApiClient.toApiError
                        // from the status and body text, so the callback only ever sees successful
                        // bodies.
                        if (!response.f()) {
                            throw ApiClient.toApiError(response.n, responseString);
                        }
                        // The callback's return value becomes the result of invoke.
                        rawResult = callback.invoke(new JsonObject(responseString));
                    } catch (Throwable t) {
                        // On any failure, eK0.b is called with the response and the throwable in
                        // the finally block, and the same throwable then propagates to the outer
                        // catch.
                        try {
                            throw t;
                        } finally {
                            eK0.b(response, t);
                        }
                    }
                    // Success path: the same call is made with a null throwable before the result
                    // is returned.
                    eK0.b(response, null);
                    return rawResult;
                }
                case 1: {
                    // Case 1: click handler that ignores the clicked view and opens SearchActivity
                    // with captured1 as the "hint" extra.
                    CG.e((View) arg0, "<anonymous parameter 0>");
                    CategoryActivity catActivity = (CategoryActivity) captured2;
                    Intent intent = new Intent(catActivity, SearchActivity.class);
                    intent.putExtra("hint", (String) captured1);
                    IntentUtils.launch(catActivity, intent);
                    return Lm0.a;
                }
                case 2: {
                    // Case 2: the throwable is not inspected; whatever it is, the emitter is
                    // removed from the session manager.
                    Throwable it = (Throwable) arg0;
                    SessionManager sessionManager = (SessionManager) captured1;
                    EmitterWrapper emitter = (EmitterWrapper) captured2;
                    sessionManager.remove(emitter);
                    return Lm0.a;
                }
                case 3: {
                    // Case 3: the colour is stored in colorState.k before it is applied, so the
                    // kept state and the TextView show the same value.
                    int newColor = ((Number) arg0).intValue();
                    r40 colorState = (r40) captured1;
                    colorState.k = newColor;
                    ((TextView) captured2).setTextColor(newColor);
                    return Lm0.a;
                }
                case 4: {
                    // Case 4: the dialog is dismissed first, then the detail screen for the chosen
                    // movie is started.
                    TmdbMovie movie = (TmdbMovie) arg0;
                    CG.e(movie, "movie");
                    Dialog dlg = (Dialog) captured1;
                    dlg.dismiss();
                    DetailActivity detailActivity = (DetailActivity) captured2;
                    DetailActivity.start(detailActivity, movie);
                    return Lm0.a;
                }
                case 5: {
                    // Case 5: the IOException is only checked by CG.e; continuation.e() runs while
                    // holding the lock on the zr instance.
                    CG.e((IOException) arg0, "it");
                    zr instance = (zr) captured1;
                    Pp continuation = (Pp) captured2;
                    synchronized (instance) {
                        continuation.e();
                    }
                    return Lm0.a;
                }
                case 6: {
                    // Case 6: the focus update is wrapped in ScrollFocusRunnable variant 2 and
                    // posted with runOnUiThread, so the view work runs on the UI thread whichever
                    // thread calls invoke.
                    int repeatIndex = ((Number) arg0).intValue();
                    ForceUpdateBinding binding2 = (ForceUpdateBinding) captured2;
                    Runnable scrollRunnable = new ScrollFocusRunnable(binding2, repeatIndex, 2);
                    ForceUpdateActivity outerActivity = (ForceUpdateActivity) captured1;
                    outerActivity.runOnUiThread(scrollRunnable);
                    return Lm0.a;
                }
                case 7: {
                    Throwable throwable = (Throwable) arg0;
                    // Case 7: the throwable is ignored; the captured runnable is removed from the
                    // handler in handlerContext.m.
                    rB handlerContext = (rB) captured1;
                    Runnable runnable = (Runnable) captured2;
                    handlerContext.m.removeCallbacks(runnable);
                    return Lm0.a;
                }
                case 8: {
                    // Sort key: hosts ranked higher in the order map come first
                    Map.Entry entry = (Map.Entry) arg0;
                    CG.e(entry, "it");
                    // The host is normalized before lookup, and a null result becomes the key "".
                    String host = (String) entry.getKey();
                    String cached = PlayerActivity.normalizeHost(host);
                    String keyName = cached == null ? "" : cached;
                    HashMap orderMap = (HashMap) captured1;
                    Integer rank = (Integer) orderMap.get(keyName);
                    // Worked example: with ranks {a=3, b=1}, keys are -3 for a, -1 for b and 0 for
                    // an unranked host, so an ascending sort gives a, b, then unranked hosts.
                    return -(rank == null ? Integer.valueOf(0) : rank).intValue();
                }
                case 9: {
                    // Case 9: a server row chosen from the bottom sheet. The sheet is dismissed
                    // and the row's number becomes the player's selectedServer.
                    ServerRow refreshedSource = (ServerRow) arg0;
                    CG.e(refreshedSource, "row");
                    com.google.android.material.bottomsheet.BottomSheetDialog ib = (com.google.android.material.bottomsheet.BottomSheetDialog) captured1;
                    ib.dismiss();
                    PlayerActivity playerActivity = (PlayerActivity) captured2;
                    playerActivity.selectedServer = refreshedSource.number;
                    // A subIndex of 0 or more is saved as the provider mode under the normalized
                    // provider name in ProviderCache.providerModes. A sourceIndex that is out of
                    // range, or a null provider, skips the save.
                    if (refreshedSource.subIndex >= 0) {
                        ArrayList rowsList = playerActivity.streamSources;
                        StreamSource currentStream = (StreamSource) CollectionsKt.getOrNull(rowsList, refreshedSource.sourceIndex);
                        if (currentStream != null) {
                            String provName = currentStream.getProvider();
                            if (provName != null) {
                                ProviderCache providerCache = ProviderCache.INSTANCE;
                                String pName = PlayerActivity.normalizeProvider(provName);
                                int savedMode = refreshedSource.subIndex;
                                CG.e(pName, "providerName");
                                Integer boxed = savedMode;
                                ProviderCache.providerModes.put(pName, boxed);
                            }
                        }
                    }
                    PlayerActivity mainPlayerInstance = (PlayerActivity) captured2;
                    int currentIndex = refreshedSource.sourceIndex;
                    StreamSource selectedStream = (StreamSource) CollectionsKt.getOrNull(mainPlayerInstance.streamSources, currentIndex);
                    // An out-of-range sourceIndex yields null from getOrNull, and the switch is
                    // then skipped entirely.
                    if (selectedStream != null) {
                        mainPlayerInstance.sourceSwitchCount++;
                        mainPlayerInstance.sourceLoadCount++;
                        // Any pending timeoutJob is cancelled and the loading state cleared before
                        // the current position is read.
                        Job timeoutJob = mainPlayerInstance.timeoutJob;
                        if (timeoutJob != null) {
                            timeoutJob.cancel(null);
                        }
                        mainPlayerInstance.updateLoadingState(false);
                        long cachedTime;
                        // Resume position comes from pendingCast's lastPosition if a cast is
                        // pending, else from the cast session's remote client while casting, else
                        // from the local player. Each unavailable source gives 0.
                        if (mainPlayerInstance.pendingCast != null) {
                            cachedTime = mainPlayerInstance.lastPosition;
                        } else if (mainPlayerInstance.isCasting()) {
                            wf castSession = mainPlayerInstance.getCastSession();
                            if (castSession != null) {
                                yH0.c();
                                u50 remoteClient = castSession.j;
                                if (remoteClient != null) {
                                    cachedTime = remoteClient.a();
                                } else {
                                    cachedTime = 0L;
                                }
                            } else {
                                cachedTime = 0L;
                            }
                        } else {
                            gw exoPlayer = mainPlayerInstance.player;
                            if (exoPlayer != null) {
                                cachedTime = exoPlayer.B();
                            } else {
                                cachedTime = 0L;
                            }
                        }
                        // Positions of one second or less are not worth resuming from
                        Long wrapped = cachedTime;
                        // Example: 800 ms becomes 0, while 45000 ms is kept as 45000.
                        if (cachedTime <= 1000L) wrapped = null;
                        mainPlayerInstance.resumePosition = wrapped != null ? wrapped.longValue() : 0L;
                        gw activePlayer = mainPlayerInstance.player;
                        if (activePlayer != null) {
                            // The old player is acted on and playback reset before
                            // currentSourceIndex changes, so the reset applies to the previous
                            // source.
                            activePlayer.d0();
                        }
                        mainPlayerInstance.resetPlayback();
                        mainPlayerInstance.currentSourceIndex = currentIndex;
                        // While casting, the cast state is marked as loading, the previous
                        // castItem is cleared and the source label shows the new provider.
                        if (mainPlayerInstance.isCasting()) {
                            mainPlayerInstance.castLoading = true;
                            mainPlayerInstance.castItem = null;
                            PlayerBinding binding = mainPlayerInstance.binding;
                            if (binding == null) {
                                CG.l("binding");
                                throw null;
                            }
                            binding.sourceLabel.setText(mainPlayerInstance.providerLabel(selectedStream.getProvider()));
                        }
                        // The stream is looked up again by the same index and loaded with the flag
                        // set to true.
                        StreamSource retryStream = (StreamSource) CollectionsKt.getOrNull(mainPlayerInstance.streamSources, currentIndex);
                        if (retryStream != null) {
                            mainPlayerInstance.loadSource(retryStream, true);
                        }
                    }
                    return Lm0.a;
                }
                case 10: {
                    // Case 10: the chosen colour is saved as "subtitle_color" in valvanix_prefs,
                    // the swatch ImageView is redrawn, and the subtitle style is reapplied. Cast
                    // subtitles are refreshed only while casting.
                    int hex = ((Number) arg0).intValue();
                    PlayerActivity stubArg = (PlayerActivity) captured1;
                    CG.e(stubArg, "ctx");
                    SharedPreferences sharedPreferences = stubArg.getApplicationContext()
                            .getSharedPreferences("valvanix_prefs", 0);
                    CG.d(sharedPreferences, "getSharedPreferences(...)");
                    sharedPreferences.edit().putInt("subtitle_color", hex).apply();
                    GradientDrawable gradientDrawable = AppUtils.makeSwatchDrawable(stubArg, hex);
                    ((ImageView) captured2).setImageDrawable(gradientDrawable);
                    PlayerActivity cast = stubArg;
                    cast.applySubtitleStyle();
                    if (cast.isCasting()) {
                        cast.refreshCastSubtitles();
                    }
                    return Lm0.a;
                }
                case 11: {
                    // Case 11: like case 6, but posts ScrollFocusRunnable variant 6 for the
                    // ProgressBar on the UI thread.
                    int progressValue = ((Number) arg0).intValue();
                    ProgressBar progressBar = (ProgressBar) captured2;
                    Runnable progressRunnable = new ScrollFocusRunnable(progressBar, progressValue, 6);
                    z4 activity = (z4) captured1;
                    activity.runOnUiThread(progressRunnable);
                    return Lm0.a;
                }
                default: {
                    // Keeps only the first source delivered and then cancels the search
                    StreamSource s = (StreamSource) arg0;
                    CG.e(s, "s");
                    // Sources after the first are ignored, and captured2 is cancelled only once,
                    // when the first source is stored.
                    t40 firstSource = (t40) captured1;
                    if (firstSource.k == null) {
                        firstSource.k = s;
                        ((s30) captured2).cancel();
                    }
                    return Lm0.a;
                }
            }
        } catch (Throwable undeclared) {
            // Passes the original throwable on, checked or not, without wrapping it.
            throw rethrow(undeclared);
        }
    }

    /**
     * Case 0 preset: the path is fixed to "/api/config" and the callback receives the parsed JSON.
     */
    public ActionLambda(ConfigCallback callback) {
        super(1);
        this.caseIndex = 0;
        this.captured1 = "/api/config";
        this.captured2 = callback;
    }

    /**
     * Case 1 preset: clicking opens search with the given hint.
     */
    public ActionLambda(CategoryActivity activity, String hint) {
        super(1);
        this.caseIndex = 1;
        this.captured2 = activity;
        this.captured1 = hint;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable is
        // thrown unchanged. The RuntimeException return type lets call sites write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}
