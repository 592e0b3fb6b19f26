/*
 * Packs many small deferred actions into one Runnable. taskId selects the branch in run, and
 * target, arg1 and arg2 carry that branch's inputs, each cast to the type the branch expects.
 * Branches forward player errors and events, deliver HTTP callbacks, repair focus, load the emoji
 * font, sync surfaces and notify result listeners. Any id without its own case falls to the
 * default branch, which loads a URL with headers.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velretia.streamflix.utils.WebViewResolver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.BrowseActivity;
import org.valvanix.playerz.ui.PlayerActivity;
import unnamed.TaskRunnableTypes.DialogBinding;
import unnamed.TaskRunnableTypes.EmitterWrapper;
import unnamed.TaskRunnableTypes.ExoPlayerInstance;
import unnamed.TaskRunnableTypes.ItemList;
import unnamed.TaskRunnableTypes.ResultFactory;
import unnamed.TaskRunnableTypes.ResultHolder;
import unnamed.TaskRunnableTypes.ResultListener;

public final class TaskRunnable implements Runnable {
   public final int taskId;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

   /**
    * Fixes taskId at 9. The second argument goes into arg2 and the third into arg1, matching case
    * 9, which reads the ResultBuilder from arg2 and the reading id from arg1.
    */
   public TaskRunnable(ResultUpdater target, ResultBuilder arg2, MediaIdentity arg1) {
      this.taskId = 9;
      this.target = target;
      this.arg2 = arg2;
      this.arg1 = arg1;
   }

   /**
    * The caller must pass objects whose runtime types match the casts in the branch that taskId
    * selects; otherwise run throws ClassCastException.
    */
   public TaskRunnable(Object target, Object arg1, Object arg2, int taskId) {
      this.taskId = taskId;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

   @Override
   public final void run() {
      switch (this.taskId) {
         case 0:
            {
               // The loader taken from the PayloadHolder passes itself, plus the period uid and
               // window sequence from the MediaIdentity in arg1, and the IOException in arg2, to
               // its own handler.
               MediaLoader mediaPeriodHolder = (MediaLoader) ((PayloadHolder) this.target).payload;
               mediaPeriodHolder.handler.handlePrepareError(mediaPeriodHolder, ((MediaIdentity) this.arg1).periodUid, ((MediaIdentity)
                       this.arg1).windowSequence, (IOException) this.arg2);
               break;
            }
         case 1:
            {
               // The DeliveryFlag's field is set before the action is invoked, so it is already
               // set while the action runs. Afterwards the View in arg2 has its pressed state
               // cleared.
               DeliveryFlag longPressFired = (DeliveryFlag) this.target;
               NullChecks.checkParameter(longPressFired, "$longPressFired");
               Action action = (Action) this.arg1;
               NullChecks.checkParameter(action, "$onLongClick");
               longPressFired.k = true;
               action.invoke();
               View v = (View) this.arg2;
               v.setPressed(false);
               break;
            }
         case 2:
            {
               PayloadHolder playerInstance = (PayloadHolder) this.target;
               // These getClass() calls have no effect except throwing NullPointerException when
               // the object is null.
               playerInstance.getClass();
               int value = ConfigConstants.value;
               // Posts a DispatchTask carrying the TrackFormat and DispatchArgs under a fresh
               // token from the player's event queue. Case 17 posts with a different event id and
               // a final argument of 0 instead of 1.
               ExoPlayerInstance player = ((PlayerRenderer) playerInstance.payload).instance;
               player.getClass();
               EventQueue eventQueue = player.eventQueue;
               EventToken state = eventQueue.obtainToken();
               eventQueue.post(state, 1009, new DispatchTask(state, (TrackFormat) this.arg1, (DispatchArgs) this.arg2, 1));
               break;
            }
         case 3:
            {
               boolean appLaunched = BrowseActivity.appLaunched;
               // Launches TabCacheBlock in the activity's lifecycle scope with the tab name and
               // cached list. The list must be an ArrayList at runtime because of the cast.
               BrowseActivity this$0 = (BrowseActivity) this.target;
               NullChecks.checkParameter(this$0, "this$0");
               String $tab = (String) this.arg1;
               NullChecks.checkParameter($tab, "$tab");
               List $cache = (List) this.arg2;
               NullChecks.checkParameter($cache, "$cache");
               CoroutineLauncher.launch(LifecycleScopes.scopeOf(this$0), null, new TabCacheBlock(this$0, $tab, (ArrayList) $cache, null), 3);
               break;
            }
         case 4:
            {
               // If the underlying call was canceled, the callback gets an IOException("Canceled")
               // instead of the response in arg2, so a canceled call never reaches onResponse.
               MediaRequest request = (MediaRequest) ((EmitterWrapper) this.target).request;
               boolean canceled = request.call.isCanceled();
               ResponseCallback callback = (ResponseCallback) this.arg1;
               if (canceled) {
                  callback.onFailure(request, new IOException("Canceled"));
               } else {
                  callback.onResponse(request, (HttpResponse) this.arg2);
               }
               break;
            }
         case 5:
            {
               // Reports the Throwable in arg2 as a failure for the same wrapped request.
               MediaRequest request = (MediaRequest) ((EmitterWrapper) this.target).request;
               ((ResponseCallback) this.arg1).onFailure(request, (Throwable) this.arg2);
               break;
            }
         case 6:
            {
               Activity $activity = (Activity) this.target;
               NullChecks.checkParameter($activity, "$activity");
               View $decor = (View) this.arg1;
               NullChecks.checkParameter($decor, "$decor");
               // Runs only for an activity that is neither finishing nor destroyed. Every scroll
               // container collected under the decor view is made non-focusable itself.
               if (!$activity.isFinishing() && !$activity.isDestroyed()) {
                  ArrayList scrollViews = new ArrayList();
                  int state = ThemeStyler.state;
                  ThemeStyler.collectScrollViews($decor, scrollViews);
                  Iterator iterator = scrollViews.iterator();

                  while (iterator.hasNext()) {
                     ViewGroup container = (ViewGroup) iterator.next();
                     container.setFocusable(false);
                     container.setFocusableInTouchMode(false);
                     container.setDescendantFocusability(262144);
                  }

                  View currentFocus = $activity.getCurrentFocus();
                  boolean focusInList = false;
                  if (currentFocus != null) {
                     iterator = scrollViews.iterator();

                     while (iterator.hasNext()) {
                        // The check compares by identity, so it matches only when a container
                        // itself holds focus, not one of its children.
                        if ((View) iterator.next() == currentFocus) {
                           focusInList = true;
                           break;
                        }
                     }
                  }

                  // Move focus only when nothing is focused or the focus sits on one of the blocked containers.
                  if (currentFocus == null || focusInList) {
                     // A null arg2 means the whole decor view is searched for a new focus target.
                     View root = (View) this.arg2;
                     if (root == null) {
                        root = $decor;
                     }

                     ArrayList focusableViews = new ArrayList();
                     root.addFocusables(focusableViews, View.FOCUS_DOWN, 0);
                     Iterator focusIterator = focusableViews.iterator();

                     View found;
                     // Picks the first focusable view that is shown and has nonzero width and
                     // height. If none qualifies, focus is left unchanged.
                     while (true) {
                        if (!focusIterator.hasNext()) {
                           found = null;
                           break;
                        }

                        View candidate = (View) focusIterator.next();
                        if (candidate.isShown() && candidate.getWidth() > 0 && candidate.getHeight() > 0) {
                           found = candidate;
                           break;
                        }
                     }

                     View target = found;
                     if (found != null) {
                        target.requestFocus();
                     }
                  }
               }
               break;
            }
         case 7:
            {
               // Forwards the window index and media id from the ErrorEvent, together with the
               // Exception in arg2, to the ErrorListener in arg1.
               ErrorEvent exoPlayerImpl = (ErrorEvent) this.target;
               int periodIndex = exoPlayerImpl.windowIndex;
               MediaIdentity mediaPeriodId = exoPlayerImpl.mediaId;
               ((ErrorListener) this.arg1).onError(periodIndex, mediaPeriodId, (Exception) this.arg2);
               break;
            }
         case 8:
            {
               FontLoader emojiCompat = (FontLoader) this.target;
               LoaderCallback initCallback = (LoaderCallback) this.arg1;
               ThreadPoolExecutor mExecutor = (ThreadPoolExecutor) this.arg2;
               emojiCompat.getClass();
               // The executor is written to the worker under its lock before start. If the
               // provider result is null or anything throws, the callback is told of the failure
               // and the executor is shut down.
               try {
                  FontProviderResult result = FontProviders.load(emojiCompat.context);
                  if (result == null) {
                     throw new RuntimeException("EmojiCompat font provider not available on this device.");
                  }
                  FontRequestState fontRequestWorker = (FontRequestState) (FontRequestWorker)
                          result.loader;
                  synchronized (fontRequestWorker.lock) {
                     fontRequestWorker.executor = mExecutor;
                  }
                  ((FontRequestWorker) result.loader).start(new FontRequestTask(initCallback, mExecutor));
               } catch (Throwable e) {
                  initCallback.onFailed(e);
                  mExecutor.shutdown();
               }
               break;
            }
         case 9:
            {
               ResultUpdater resultUpdater = (ResultUpdater) this.target;
               resultUpdater.getClass();
               ResultBuilder sources = (ResultBuilder) this.arg2;
               // The item list is built from the ResultBuilder, and a copy is stored on the dialog
               // binding.
               ItemList items = sources.build();
               EventQueue queue = resultUpdater.queue;
               PlayerRef player = queue.player;
               player.getClass();
               DialogBinding binding = queue.binding;
               binding.getClass();
               binding.items = ResultFactory.copyOf(items);
               // Only a non-empty list updates the playing and reading ids, so an empty result
               // keeps the previous ones.
               if (!items.isEmpty()) {
                  binding.playing = (MediaIdentity) items.get(0);
                  MediaIdentity reading = (MediaIdentity) this.arg1;
                  reading.getClass();
                  binding.reading = reading;
               }

               // An already set current item is kept. Only when none is set is one looked up from
               // the player, items, playing id and period, before the binding is updated against
               // the player's timeline.
               MediaIdentity current = (MediaIdentity) binding.current;
               if (current == null) {
                  current = DialogBinding.findCurrent(player, (ResultFactory) binding.items, (MediaIdentity) binding.playing, (PeriodInfo) binding.period);
               }

               binding.current = current;
               binding.update(((ExoPlayerInstance) player).timeline());
               break;
            }
         case 10:
            {
               // Hands the window index and media period id from the dispatcher, together with the
               // Listener in arg2, to the sink in arg1.
               EventDispatcher2 mediaSourceEventListenerAndDrmEventListenerHandler = (EventDispatcher2) this.target;
               int index = mediaSourceEventListenerAndDrmEventListenerHandler.windowIndex;
               MediaIdentity window = mediaSourceEventListenerAndDrmEventListenerHandler.mediaPeriodId;
               ((EventCallbackSink) this.arg1).dispatchTo(index, window, (Listener) this.arg2);
               break;
            }
         case 11:
            {
               EventQueue eventDispatcher = (EventQueue) ((PlayerHolder) ((ScratchBits) this.target).payload).queue;
               // arg1 is a Pair with an Integer first element and a MediaIdentity second; both go
               // with the Exception in arg2 to reportFailure.
               Pair windowAndMediaPeriodId = (Pair) this.arg1;
               eventDispatcher.reportFailure((Integer)
                                windowAndMediaPeriodId.first, (MediaIdentity)
                                windowAndMediaPeriodId.second, (Exception) this.arg2);
               break;
            }
         case 12:
            {
               WeakReference attachedPlayerRef11 = PlayerActivity.activityRef;
               PlayerActivity playerActivity = (PlayerActivity) this.arg2;

               // Binds the RecyclerView in arg1 to the anchor view in target, on behalf of the
               // PlayerActivity in arg2.
               View anchor = (View) this.target;
               RecyclerView list = (RecyclerView) this.arg1;
               NullChecks.checkParameter(playerActivity, "this$0");
               PlayerActivity.bindListView(anchor, list, playerActivity);
               break;
            }
         case 13:
            {
               DialogHost subtitlesDialog = (SubtitleDialog) this.arg2;
               WeakReference mediaCodecList = PlayerActivity.activityRef;

               DeliveryFlag finished = (DeliveryFlag) this.target;
               PlayerActivity activity = (PlayerActivity) this.arg1;
               NullChecks.checkParameter(finished, "$finished");
               NullChecks.checkParameter(activity, "this$0");
               // Acts only while the DeliveryFlag's field is unset, and sets it first, so a later
               // run with the same flag does nothing. An exception from dismiss is passed to
               // FailureResults.create, and the toast still shows.
               if (!finished.k) {
                  finished.k = true;

                  try {
                     subtitlesDialog.dismiss();
                  } catch (Throwable e) {
                     FailureResults.create(e);
                  }

                  Toast.makeText(activity, R.string.subtitle_none_found, 0).show();
               }
               break;
            }
         case 14:
            {
               SurfaceHolderTask surfaceSyncGroup = (SurfaceHolderTask) this.target;
               surfaceSyncGroup.getClass();
               SurfaceView $this$applyWithSurfaceControl = (SurfaceView) this.arg1;
               AttachedSurfaceControl rootSurfaceControl = $this$applyWithSurfaceControl.getRootSurfaceControl();
               // Without a root surface control nothing happens, not even the Runnable in arg2.
               // Otherwise the root control joins a new sync group (checked), the Runnable runs,
               // and a committed transaction is applied to the root control.
               if (rootSurfaceControl != null) {
                  surfaceSyncGroup.syncGroup = SurfaceUtils.newSyncGroup();
                  SyncChecks.checkState(surfaceSyncGroup.syncGroup.add(rootSurfaceControl, new SurfaceCallbackHolder(1)));
                  ((Runnable) this.arg2).run();
                  SurfaceTransactions.apply(rootSurfaceControl, Transactions.commit());
               }
               break;
            }
         case 15:
            {
               CallbackRegistry mulicastListenerImpl = (CallbackRegistry) this.target;
               Future future = (PendingFuture) this.arg1;
               ScopeCanceller localBuilderBinding = (ScopeCanceller) this.arg2;
               mulicastListenerImpl.getClass();
               boolean result = true;
               // The wait blocks the running thread until the future completes.
               try {
                  result = (Boolean) future.get();
               } catch (InterruptedException | ExecutionException
                                e) {
                  // a failed or interrupted wait keeps the default result
               }

               synchronized (mulicastListenerImpl.lock) {
                  ResultHolder builderMetadata = ResultResolver.resolve(localBuilderBinding.work);
                  String sK = builderMetadata.key;
                  // The canceller for the resolved key is removed only if it is still this one, so
                  // a different canceller registered under the same key stays. All listeners are
                  // then notified while the lock is held.
                  if (mulicastListenerImpl.getCanceller(sK) == localBuilderBinding) {
                     mulicastListenerImpl.removeCanceller(sK);
                  }

                  Logger2.instance().getClass();
                  Iterator iterator = mulicastListenerImpl.listeners.iterator();

                  while (iterator.hasNext()) {
                     ResultListener listener = (ResultListener) iterator.next();
                     listener.onResult(builderMetadata, result);
                  }
                  break;
               }
            }
         case 16:
            {
               SourceSet playbackListenerInvocation = (SourceSet) this.target;
               // Each source node whose key has an entry in the map in arg1 takes that binding.
               // Nodes without an entry keep their current mapping, and the primary node gets the
               // same treatment if present.
               Iterator iterator = playbackListenerInvocation.sourceList.entries().iterator();

               while (iterator.hasNext()) {
                  SourceNode sourceHolder = (SourceNode) iterator.next();
                  SourceBinding m = (SourceBinding) ((BindingMap) this.arg1).get(sourceHolder.key);
                  if (m != null) {
                     sourceHolder.mapped = m;
                  }
               }

               if (playbackListenerInvocation.primary != null) {
                  SourceBinding defaultSourceBinding = (SourceBinding) ((BindingMap) this.arg1).get(playbackListenerInvocation.primary.key);
                  if (defaultSourceBinding != null) {
                     playbackListenerInvocation.primary.mapped = defaultSourceBinding;
                  }
               }

               // The map is stored before the source info is refreshed with a WrappingTimeline
               // over the map and the SourceInfo in arg2.
               playbackListenerInvocation.resolvedMap = (BindingMap) this.arg1;
               playbackListenerInvocation.refreshSourceInfo(new WrappingTimeline((BindingMap)
                       this.arg1, (SourceInfo) this.arg2));
               break;
            }
         case 17:
            {
               PlaybackDispatcher mediaSourceEventListenerAndDrmEventListenerHandler = (PlaybackDispatcher) this.target;
               mediaSourceEventListenerAndDrmEventListenerHandler.getClass();
               int maxVerticalRange = ConfigConstants.value;
               ExoPlayerInstance player = ((PlayerRenderer) mediaSourceEventListenerAndDrmEventListenerHandler.payload).instance;
               TrackFormat format = (TrackFormat) this.arg1;
               // Unlike case 2, this also stores the TrackFormat on the player before posting.
               player.trackFormat = format;
               EventQueue eventQueue = player.eventQueue;
               EventToken state = eventQueue.obtainToken();
               eventQueue.post(state, 1017, new DispatchTask(state, format, (DispatchArgs) this.arg2, 0));
               break;
            }
         default:
            {
               // Used for any taskId without a case above, such as a negative id or one above 17.
               // arg1 is loaded as a URL with the header map in arg2 through the WebViewResolver
               // in target.
               String s = (String) this.arg1;
               Map headers = (Map) this.arg2;
               WebViewResolver.loadUrl((WebViewResolver) this.target, s, headers);
            }
      }
   }
}
