/*
 * Runs one small deferred action on a single target object, picked by the integer mode given at
 * construction: modes 0 to 28 each have their own case, and every other value goes to the settings
 * dialog update. Most cases cast the target and make a UI change, such as TV focus setup, extra
 * padding, hiding a view or letting a drawer peek. Other cases count down counters, release a
 * registration once, or carry cancellation between a worker's future and a job. Mode 10 drives a
 * constraint-tracking worker: it creates a delegate, watches its constraints, and schedules a mode
 * 11 instance of this class to cancel that watch when the future completes. Mode 23 loads an emoji
 * font and reports the result or the error to a callback, holding the font state's lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Trace;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.List;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.AccountActivity;
import org.valvanix.playerz.ui.AttributionsActivity;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.DetailActivity;
import org.valvanix.playerz.ui.PlayerActivity;
import kotlinx.coroutines.Job;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the case in run(). Values 0 to 28 have their own case, and any other value, including
     * a negative one, runs the default case.
     */
    public final int mode;
    /**
     * Each mode casts this object to a different type, so a mode paired with the wrong object
     * throws ClassCastException.
     */
    public final Object that;

    /**
     * The arguments come as target then mode, the reverse of the field order.
     */
    public DispatchRunnable(Object that, int mode) {
        this.mode = mode;
        this.that = that;
    }

    @Override
    public final void run() {
        // This counter is shared by two loops, the toolbar focus chain in mode 18 and the child
        // loop in mode 21, and starts at 0 on each run.
        int index = 0;
        switch (this.mode) {
            case 0:
                int accountFlags = AccountActivity.defaultFlags;
                // The focus effect covers the whole account screen. After that, a TV gets initial
                // focus on the dedicated target and a taller top bar, and any other device gets
                // initial focus on the root.
                AccountActivity accountActivity = (AccountActivity) this.that;
                NullChecks.checkParameter(accountActivity, "this$0");
                TvFocusHelper tvFocusHelper = TvFocusHelper.INSTANCE;
                AccountBinding accountBinding = accountActivity.binding;
                // Each read of binding is checked again, and a null binding goes to
                // throwUninitialized with the field name.
                if (accountBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                CoordinatorLayout coordinatorLayout = accountBinding.root;
                NullChecks.checkExpression(coordinatorLayout, "getRoot(...)");
                TvFocusHelper.applyFocusEffect(coordinatorLayout, 0.0f, 6);
                if (TvDragCallback.isTvDevice(accountActivity)) {
                    AccountBinding accountBinding2 = accountActivity.binding;
                    if (accountBinding2 != null) {
                        TvFocusHelper.requestInitialFocus(accountBinding2.tvFocusTarget);
                        // Turns 12 dp into pixels by the screen density and truncates: density
                        // 2.625 gives 31.5, stored as 31.
                        int extraTop = (int) (12 * accountActivity.getResources().getDisplayMetrics().density);
                        AccountBinding accountBinding3 = accountActivity.binding;
                        if (accountBinding3 != null) {
                            View view = accountBinding3.topBar;
                            // The new height is the measured height plus the same extra amount, so
                            // the added padding does not shrink the bar's content. Without layout
                            // params, only the padding changes.
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + extraTop, view.getPaddingRight(), view.getPaddingBottom());
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.height = view.getHeight() + extraTop;
                                view.setLayoutParams(layoutParams);
                                return;
                            }
                            return;
                        }
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                AccountBinding accountBinding4 = accountActivity.binding;
                if (accountBinding4 != null) {
                    TvFocusHelper.requestInitialFocus(accountBinding4.root);
                    return;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
            case 1:
                PendingCounter pendingCounter = (PendingCounter) this.that;
                // The count is lowered under the counter's lock, and nothing happens once done is
                // set. From 1 the count reaches 0 and complete() runs. From 0 it drops to -1, and
                // an IllegalStateException is stored as the error instead of being thrown. The
                // inner synchronized block re-enters the monitor this thread already holds.
                synchronized (pendingCounter.lock) {
                    if (!pendingCounter.done) {
                        long remaining = pendingCounter.remaining - 1;
                        pendingCounter.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (pendingCounter.lock) {
                                    pendingCounter.error = illegalStateException;
                                }
                                return;
                            }
                            pendingCounter.complete();
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 2:
                int attributionsFlags = AttributionsActivity.defaultFlags;
                // Gives the same focus effect as the account screen, but the binding itself is the
                // target, and there are no TV-only steps.
                AttributionsBinding attributionsBinding = (AttributionsBinding) this.that;
                NullChecks.checkParameter(attributionsBinding, "$binding");
                TvFocusHelper tvFocusHelper2 = TvFocusHelper.INSTANCE;
                CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) attributionsBinding.root;
                NullChecks.checkExpression(coordinatorLayout2, "getRoot(...)");
                TvFocusHelper.applyFocusEffect(coordinatorLayout2, 0.0f, 6);
                return;
            case 3:
                ((CarouselLayoutManager) this.that).j0();
                return;
            case 4:
                List categoryItems = CategoryActivity.defaultItems;
                CategoryActivity categoryActivity = (CategoryActivity) this.that;
                NullChecks.checkParameter(categoryActivity, "this$0");
                // Hides the scroll indicator with View.GONE (8). An indicator that is still unset
                // goes to throwUninitialized.
                ImageView imageView = categoryActivity.scrollIndicator;
                if (imageView != null) {
                    imageView.setVisibility(8);
                    return;
                } else {
                    NullChecks.throwUninitialized("scrollIndicator");
                    throw null;
                }
            case 5:
                ((ScrollHelper) this.that).refresh(true);
                return;
            case 6:
                // Moves focus to the captured button, which was checked against null first.
                View button = (Button) this.that;
                NullChecks.checkParameter(button, "$this_apply");
                button.requestFocus();
                return;
            case 7:
                PendingActionHolder pendingActionHolder = (PendingActionHolder) this.that;
                NullChecks.checkParameter(pendingActionHolder, "this$0");
                // The action is cleared only after run() returns, so an action that throws stays
                // pending. A null action means there is nothing to do.
                Runnable runnable = pendingActionHolder.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    pendingActionHolder.pendingAction = null;
                    return;
                }
                return;
            case 8:
                ScheduledTask.runPending((ScheduledTask) this.that);
                return;
            case 9:
                RefCounter refCounter = (RefCounter) this.that;
                // Unlike mode 1, this counter is lowered without a lock. From 1 it reaches 0 and
                // the listener is told. From 0 it becomes -1, and the exception message is the new
                // count, "-1".
                int count = refCounter.count - 1;
                refCounter.count = count;
                if (count <= 0) {
                    if (count < 0) {
                        throw new IllegalStateException(String.valueOf(refCounter.count));
                    }
                    refCounter.listener.onCountReachedZero();
                    return;
                }
                return;
            case 10:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.that;
                NullChecks.checkParameter(constraintTrackingWorker, "this$0");
                // Nothing happens if the future already holds a CancelledState. Otherwise the
                // delegate class name is read from the input data under the ARGUMENT_CLASS_NAME
                // key, and a missing or non-String value leaves it null.
                if (!(constraintTrackingWorker.r.value instanceof CancelledState)) {
                    Object className = constraintTrackingWorker.l.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    String workerClassName = null;
                    if (className instanceof String) {
                        workerClassName = (String) className;
                    }
                    Logger2 logger = Logger2.get();
                    NullChecks.checkExpression(logger, "get()");
                    // A null or empty class name goes to the error log below and ends in
                    // WorkFailure.
                    if (workerClassName != null && workerClassName.length() != 0) {
                        WorkerCreator workerCreator = constraintTrackingWorker.l.e;
                        Context context = constraintTrackingWorker.k;
                        WorkerParameters workerParameters = constraintTrackingWorker.o;
                        workerCreator.getClass();
                        // The delegate is built with this worker's context and parameters. If
                        // creation yields null, the result is WorkFailure and nothing starts.
                        DelegateWorker delegate = WorkerCreator.createWorker(context, workerClassName, workerParameters);
                        constraintTrackingWorker.s = delegate;
                        if (delegate == null) {
                            String missingTag = ConstraintTrackingLog.TAG;
                            PendingResult pendingResult = constraintTrackingWorker.r;
                            NullChecks.checkExpression(pendingResult, "future");
                            pendingResult.set(new WorkFailure());
                            return;
                        }
                        WorkManagerRuntime workManager = WorkManagerRuntime.getInstance(constraintTrackingWorker.k);
                        WorkSpecQueries workSpecQueries = workManager.workDatabase.t();
                        // Looks up this worker's own work spec by its id string. With no stored
                        // spec, the result is WorkFailure.
                        String id = constraintTrackingWorker.l.a.toString();
                        NullChecks.checkExpression(id, "id.toString()");
                        WorkSpecEntry workSpec = workSpecQueries.getWorkSpec(id);
                        if (workSpec != null) {
                            AccountDialogViews trackers = workManager.trackers;
                            NullChecks.checkExpression(trackers, "workManagerImpl.trackers");
                            ConstraintsChecker constraintsChecker = new ConstraintsChecker(trackers);
                            IoDispatcher dispatcher = (IoDispatcher) workManager.taskExecutor.coroutineDispatcher;
                            NullChecks.checkExpression(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
                            // Starts watching the spec's constraints on the WorkManager task
                            // dispatcher and passes this worker in. The returned job is kept so it
                            // can be cancelled later.
                            Job job = ConstraintListener.listen(constraintsChecker, workSpec, dispatcher, constraintTrackingWorker);
                            // When the future completes, a mode 11 DispatchRunnable cancels the
                            // watching job on the InlineExecutor given here. Constraint tracking
                            // therefore stops whatever the result is.
                            constraintTrackingWorker.r.addListener(new DispatchRunnable(job, 11), new InlineExecutor(3));
                            // The constraints are checked once, right now. If they are not met,
                            // the delegate never starts and the result is WorkRetry.
                            if (constraintsChecker.constraintsMet(workSpec)) {
                                String startTag = ConstraintTrackingLog.TAG;
                                try {
                                    DelegateWorker delegateWorker = constraintTrackingWorker.s;
                                    NullChecks.checkNotNull(delegateWorker);
                                    // The delegate's future is handed, with this worker, to a
                                    // PairDispatchRunnable of mode 10, which runs as a listener
                                    // once the delegate finishes.
                                    WorkFuture startWork = delegateWorker.startWork();
                                    NullChecks.checkExpression(startWork, "delegate!!.startWork()");
                                    startWork.addListener(new PairDispatchRunnable(10, constraintTrackingWorker, startWork), constraintTrackingWorker.l.c);
                                    return;
                                } catch (Throwable unused) {
                                    String failureTag = ConstraintTrackingLog.TAG;
                                    // If startWork() throws, the result is chosen under the
                                    // worker's lock: WorkRetry when the flag read there is set,
                                    // WorkFailure otherwise.
                                    synchronized (constraintTrackingWorker.p) {
                                        if (constraintTrackingWorker.q) {
                                            PendingResult pendingResult2 = constraintTrackingWorker.r;
                                            NullChecks.checkExpression(pendingResult2, "future");
                                            pendingResult2.set(new WorkRetry());
                                            return;
                                        }
                                        PendingResult pendingResult3 = constraintTrackingWorker.r;
                                        NullChecks.checkExpression(pendingResult3, "future");
                                        pendingResult3.set(new WorkFailure());
                                        return;
                                    }
                                }
                            }
                            String unmetTag = ConstraintTrackingLog.TAG;
                            PendingResult pendingResult4 = constraintTrackingWorker.r;
                            NullChecks.checkExpression(pendingResult4, "future");
                            pendingResult4.set(new WorkRetry());
                            return;
                        }
                        PendingResult pendingResult5 = constraintTrackingWorker.r;
                        NullChecks.checkExpression(pendingResult5, "future");
                        String noSpecTag = ConstraintTrackingLog.TAG;
                        pendingResult5.set(new WorkFailure());
                        return;
                    }
                    // Logged at error level before the failure result is set.
                    logger.error(ConstraintTrackingLog.TAG, "No worker to delegate to.");
                    PendingResult pendingResult6 = constraintTrackingWorker.r;
                    NullChecks.checkExpression(pendingResult6, "future");
                    pendingResult6.set(new WorkFailure());
                    return;
                }
                return;
            case 11:
                // This is the completion listener that mode 10 schedules. It cancels the job with
                // no cause.
                Job coroutineJob = (Job) this.that;
                NullChecks.checkParameter(coroutineJob, "$job");
                coroutineJob.cancel(null);
                return;
            case 12:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.that;
                NullChecks.checkParameter(coroutineWorker, "this$0");
                // Acts only when the worker's future holds a CancelledState, and then calls
                // cancel(null) on the worker's other field. Any other state changes nothing.
                if (coroutineWorker.p.value instanceof CancelledState) {
                    coroutineWorker.o.cancel(null);
                    return;
                }
                return;
            case 13:
                EventQueue eventQueue = (EventQueue) this.that;
                // The event with code 1028 carries the current event time and is sent before the
                // listeners are released.
                EventTime eventTime = eventQueue.currentEventTime();
                eventQueue.sendEvent(eventTime, 1028, new EventTimeCallback(eventTime));
                eventQueue.listeners.release();
                return;
            case 14:
                ExecutorHolder executorHolder = (ExecutorHolder) this.that;
                // 300000 ms is five minutes. Once the elapsed time reaches it, the playback state
                // is flagged for refresh and the count restarts at 0. Below it, nothing changes.
                if (executorHolder.elapsedMs >= 300000) {
                    ((PlaybackState) executorHolder.controller.state).refreshNeeded = true;
                    executorHolder.elapsedMs = 0L;
                    return;
                }
                return;
            case 15:
                Registration registration = (Registration) this.that;
                // Releases at most once. The listener, if there is one, gets the key, the
                // registration leaves the owner's registrations, and released is set so a second
                // run returns at once.
                if (!registration.released) {
                    ReleaseListener releaseListener = registration.listener;
                    if (releaseListener != null) {
                        releaseListener.onRelease(registration.key);
                    }
                    registration.owner.registrations.remove(registration);
                    registration.released = true;
                    return;
                }
                return;
            case 16:
                ((CompletionTarget) this.that).complete(null);
                return;
            case 17:
                ((StateUpdater) this.that).update(false);
                return;
            case 18:
                int detailFlags = DetailActivity.defaultFlags;
                // The focus effect goes on the root and the toolbar on every device. Several
                // TV-only steps follow, and each one checks isTvDevice and reads binding again.
                DetailActivity detailActivity = (DetailActivity) this.that;
                NullChecks.checkParameter(detailActivity, "this$0");
                TvFocusHelper tvFocusHelper3 = TvFocusHelper.INSTANCE;
                DetailBinding detailBinding = detailActivity.binding;
                if (detailBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout = detailBinding.root;
                NullChecks.checkExpression(frameLayout, "getRoot(...)");
                TvFocusHelper.applyFocusEffect(frameLayout, 0.0f, 6);
                DetailBinding detailBinding2 = detailActivity.binding;
                if (detailBinding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                MaterialToolbar materialToolbar = detailBinding2.toolbar;
                NullChecks.checkExpression(materialToolbar, "toolbar");
                TvFocusHelper.applyFocusEffect(materialToolbar, 0.0f, 6);
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    DetailBinding detailBinding3 = detailActivity.binding;
                    if (detailBinding3 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View playButton = detailBinding3.playButton;
                    NullChecks.checkExpression(playButton, "playButton");
                    // Visibility 0 is View.VISIBLE, so a hidden play button does not get initial
                    // focus.
                    if (playButton.getVisibility() == 0) {
                        playButton.setFocusable(true);
                        playButton.setFocusableInTouchMode(true);
                        playButton.requestFocus();
                    }
                }
                // bottomPaddingAdded makes the 96 dp bottom padding a one-time change, so repeated
                // runs do not keep adding to it. At density 1.5 that is 144 px. With clipping to
                // padding off, content can scroll into the padded area.
                if (TvDragCallback.isTvDevice(detailActivity) && !detailActivity.bottomPaddingAdded) {
                    detailActivity.bottomPaddingAdded = true;
                    DetailBinding detailBinding4 = detailActivity.binding;
                    if (detailBinding4 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    NestedScrollView nestedScrollView = detailBinding4.detailScroll;
                    NullChecks.checkExpression(nestedScrollView, "detailScroll");
                    int bottomPadding = (int) (96 * detailActivity.getResources().getDisplayMetrics().density);
                    nestedScrollView.setClipToPadding(false);
                    nestedScrollView.setPadding(nestedScrollView.getPaddingLeft(), nestedScrollView.getPaddingTop(), nestedScrollView.getPaddingRight(), nestedScrollView.getPaddingBottom() + bottomPadding);
                }
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    DetailBinding detailBinding5 = detailActivity.binding;
                    if (detailBinding5 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    NestedScrollView nestedScrollView2 = detailBinding5.detailScroll;
                    NullChecks.checkExpression(nestedScrollView2, "detailScroll");
                    // 48 dp, for example 96 px at density 2, is passed with the scroll view to a
                    // global focus-change listener added on the root.
                    int focusOffset = (int) (48 * detailActivity.getResources().getDisplayMetrics().density);
                    DetailBinding detailBinding6 = detailActivity.binding;
                    if (detailBinding6 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    detailBinding6.root.getViewTreeObserver().addOnGlobalFocusChangeListener(new ScrollOnFocusListener(detailActivity, nestedScrollView2, focusOffset));
                }
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    DetailBinding detailBinding7 = detailActivity.binding;
                    if (detailBinding7 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View playButton2 = detailBinding7.playButton;
                    NullChecks.checkExpression(playButton2, "playButton");
                    // A view whose left and right focus point to its own id keeps horizontal focus
                    // on itself. The play button is held this way, and the season/episode and
                    // my-list/trailer pairs only move between their two members.
                    playButton2.setNextFocusLeftId(playButton2.getId());
                    playButton2.setNextFocusRightId(playButton2.getId());
                    DetailBinding detailBinding8 = detailActivity.binding;
                    if (detailBinding8 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View seasonButton = detailBinding8.seasonButton;
                    NullChecks.checkExpression(seasonButton, "seasonButton");
                    DetailBinding detailBinding9 = detailActivity.binding;
                    if (detailBinding9 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View episodeButton = detailBinding9.episodeButton;
                    NullChecks.checkExpression(episodeButton, "episodeButton");
                    seasonButton.setNextFocusLeftId(seasonButton.getId());
                    seasonButton.setNextFocusRightId(episodeButton.getId());
                    episodeButton.setNextFocusLeftId(seasonButton.getId());
                    episodeButton.setNextFocusRightId(episodeButton.getId());
                    DetailBinding detailBinding10 = detailActivity.binding;
                    if (detailBinding10 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View myListButton = detailBinding10.myListButton;
                    NullChecks.checkExpression(myListButton, "myListButton");
                    DetailBinding detailBinding11 = detailActivity.binding;
                    if (detailBinding11 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View trailerButton = detailBinding11.trailerButton;
                    NullChecks.checkExpression(trailerButton, "trailerButton");
                    myListButton.setNextFocusLeftId(myListButton.getId());
                    myListButton.setNextFocusRightId(trailerButton.getId());
                    trailerButton.setNextFocusLeftId(myListButton.getId());
                    trailerButton.setNextFocusRightId(trailerButton.getId());
                }
                if (TvDragCallback.isTvDevice(detailActivity)) {
                    DetailBinding detailBinding12 = detailActivity.binding;
                    if (detailBinding12 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // The toolbar focus chain is built only if the action_bar_icons item, its
                    // action view, and both the share and favourite views exist. If any one is
                    // missing, the run ends here.
                    MenuItem findItem = detailBinding12.toolbar.getMenu().findItem(R.id.action_bar_icons);
                    if (findItem != null) {
                        View actionView = findItem.getActionView();
                        if (actionView != null) {
                            View shareView = actionView.findViewById(R.id.actionShare);
                            if (shareView != null) {
                                View favouriteView = actionView.findViewById(R.id.actionFavourite);
                                if (favouriteView != null) {
                                    detailActivity.shareButton = shareView;
                                    DetailBinding detailBinding13 = detailActivity.binding;
                                    if (detailBinding13 == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    MaterialToolbar materialToolbar2 = detailBinding13.toolbar;
                                    NullChecks.checkExpression(materialToolbar2, "toolbar");
                                    // The third entry is the first ImageButton found in the
                                    // toolbar. It is left out when the toolbar has none.
                                    View toolbarButton = (ImageButton) SequenceUtils.firstOrNull(SequenceUtils.filter(new ViewSequence(materialToolbar2, 5), ViewFilters.IMAGE_BUTTON));
                                    View[] viewArr = toolbarButton != null ? new View[3] : new View[2];
                                    viewArr[0] = shareView;
                                    viewArr[1] = favouriteView;
                                    if (toolbarButton != null) {
                                        viewArr[2] = toolbarButton;
                                    }
                                    detailActivity.toolbarFocusViews = ListUtils.listOf(viewArr);
                                    detailActivity.setFocusableItems(false);
                                    List focusViews = detailActivity.toolbarFocusViews;
                                    // The views are ordered by the comparator before linking, so
                                    // neighbour links follow that order and not the array order
                                    // above.
                                    List<View> sortedViews = CollectionUtils.sortedWith(new ViewOrderComparator(13), focusViews);
                                    for (View view2 : sortedViews) {
                                        // -1 is View.NO_ID. A view without an id gets a generated
                                        // one, because focus links are stored as ids.
                                        if (view2.getId() == -1) {
                                            view2.setId(View.generateViewId());
                                        }
                                    }
                                    // Chain left/right focus between neighbours; the ends point to themselves.
                                    for (Object item : sortedViews) {
                                        // For sorted views [A, B, C], A links left A and right B,
                                        // B links left A and right C, and C links left B and right
                                        // C. The index >= 0 check fails only if the counter wraps
                                        // past Integer.MAX_VALUE.
                                        int nextIndex = index + 1;
                                        if (index >= 0) {
                                            View current = (View) item;
                                            View previous = (View) CollectionUtils.getOrNull(index - 1, sortedViews);
                                            if (previous == null) {
                                                previous = current;
                                            }
                                            current.setNextFocusLeftId(previous.getId());
                                            View next = (View) CollectionUtils.getOrNull(nextIndex, sortedViews);
                                            if (next == null) {
                                                next = current;
                                            }
                                            current.setNextFocusRightId(next.getId());
                                            index = nextIndex;
                                        } else {
                                            ArrayUtils.throwIndexOverflow();
                                            throw null;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                int scrollFlags = DetailActivity.defaultFlags;
                NestedScrollView nestedScrollView3 = (NestedScrollView) this.that;
                NullChecks.checkParameter(nestedScrollView3, "$scroll");
                // Passes the negated current scroll offsets, for example -240 for a vertical
                // position of 240, with false as the third argument.
                nestedScrollView3.u(0 - nestedScrollView3.getScrollX(), 0 - nestedScrollView3.getScrollY(), false);
                return;
            case 20:
                ((DrawerLayout) this.that).e(false);
                return;
            case 21:
                DrawerDragCallback dragCallback = (DrawerDragCallback) this.that;
                int edgeSize = dragCallback.dragHelper.edgeSize;
                int gravity = dragCallback.gravity;
                boolean fromLeft = gravity == 3;
                DrawerLayout drawerLayout = dragCallback.drawerLayout;
                View drawerView;
                int targetLeft;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. On the left, the target is the
                // drawer's negated width plus the edge size, so -300 + 20 = -280. On the right, it
                // is the parent width minus the edge size, so 1080 - 20 = 1060.
                if (fromLeft) {
                    drawerView = drawerLayout.f(3);
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.f(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Slides only while the drawer's left edge is still farther out than the target
                // and i() returns 0 for it.
                if (drawerView != null && ((fromLeft && drawerView.getLeft() < targetLeft) || (!fromLeft && drawerView.getLeft() > targetLeft))
                        && drawerLayout.i(drawerView) == 0) {
                    DrawerLayoutParams drawerParams = (DrawerLayoutParams) drawerView.getLayoutParams();
                    // The current top is kept, so only the horizontal position changes. The drawer
                    // is then marked as peeking and redrawn.
                    dragCallback.dragHelper.smoothSlideTo(drawerView, targetLeft, drawerView.getTop());
                    drawerParams.peeking = true;
                    drawerLayout.invalidate();
                    View otherDrawer = drawerLayout.f(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true);
                    }
                    // The children are sent the cancel only while the flag read here is false, and
                    // the flag is set right after. A second peek with the flag still true sends
                    // nothing.
                    if (!drawerLayout.D) {
                        // Cancel any touch sequence the children are currently handling.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        while (index < childCount) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(obtain);
                            index++;
                        }
                        // The event comes from the MotionEvent pool and goes back once every child
                        // has received it.
                        obtain.recycle();
                        drawerLayout.D = true;
                    }
                }
                return;
            case 22:
                DropdownIconHelper dropdownIconHelper = (DropdownIconHelper) this.that;
                // Reads the popup state once, then uses that value both for the icon and for
                // popupShowing, so the two agree.
                boolean isPopupShowing = dropdownIconHelper.autoCompleteView.isPopupShowing();
                dropdownIconHelper.updateIcon(isPopupShowing);
                dropdownIconHelper.popupShowing = isPopupShowing;
                return;
            case 23:
                buildEmojiTypeface();
                return;
            case 24:
                ((DeferredRefresh) this.that).refresh();
                return;
            case 25:
                ((PositionHolder) this.that).pendingPosition = -1;
                return;
            case 26:
                ((DelayedTask) this.that).execute();
                return;
            case 27:
                BackCallbackEntry entry = (BackCallbackEntry) this.that;
                BackCallbackRegistrar backCallbackRegistrar = (BackCallbackRegistrar) entry.registrar;
                if (backCallbackRegistrar != null) {
                    // Registers the entry's callback and view, with true as the last argument,
                    // only when a registrar is present. Without one, nothing happens.
                    backCallbackRegistrar.registerCallback((BackEventCallback) entry.callback, (View) entry.view, true);
                    return;
                }
                return;
            case 28:
                WeakReference playerInstance = PlayerActivity.instanceRef;
                // Hides the captured text view with View.GONE (8).
                View textView = (TextView) this.that;
                NullChecks.checkParameter(textView, "$tv");
                textView.setVisibility(8);
                return;
            default:
                ((SettingsDialog) this.that).update();
                return;
        }
    }

    /**
     * Loads the emoji font for mode 23 and gives the result to the state's callback. It returns at
     * once when no callback is registered. Otherwise any failure, whether a non-zero status, a
     * null typeface or buffer, or a parse error, goes to onError, and release() runs after either
     * outcome.
     */
    private final void buildEmojiTypeface() {
        FontRequestState state = (FontRequestState) this.that;
        Object lock = state.lock;
        synchronized (lock) {
            // The callback is checked under the lock, and with none registered the font is never
            // fetched.
            if (state.callback == null) {
                return;
            }
        }
        try {
            // The fetch runs without the lock held.
            FontResult fontResult = state.fetchFonts();
            int statusCode = fontResult.statusCode;
            if (statusCode == 2) {
                // Waits until no other thread holds the lock.
                Object pendingLock = state.lock;
                synchronized (pendingLock) {}
            }
            // Every status other than 0 fails here, including 2 after the wait above. The
            // RuntimeException names the code, and the outer catch reports it through onError.
            if (statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }
            AccountDialogViews metadataRepo;
            try {
                int traceLevel = TraceSupport.level;
                // Two trace sections are nested. On success, the first endSection after the inner
                // block closes the inner section and the one after the outer try closes the outer.
                // On failure, each catch ends one section before rethrowing, so a failure inside
                // the inner block ends both and a failure before it ends only the outer.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontRequestConfig config = state.config;
                Context context = state.context;
                config.getClass();
                FontResult[] fontResults = {fontResult};
                Typeface typeface = TypefaceBuilder.IMPL.createTypeface(context, fontResults, 0);
                Context fileContext = state.context;
                MappedByteBuffer buffer = FontFileUtil.mapFile(fontResult.uri, fileContext);
                // The typeface and the mapped buffer both come from the same FontResult. If either
                // is null, the load fails with "Unable to open file."
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new AccountDialogViews(typeface, MetadataParser.parse(buffer));
                } catch (Throwable innerError) {
                    int innerTraceLevel = TraceSupport.level;
                    Trace.endSection();
                    throw innerError;
                }
                Trace.endSection();
            } catch (Throwable buildError) {
                int outerTraceLevel = TraceSupport.level;
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // The callback is read again under the lock instead of reusing the first read, so a
            // callback that is null by now is skipped.
            synchronized (state.lock) {
                LoadCallback loadCallback = state.callback;
                if (loadCallback != null) {
                    loadCallback.onLoaded(metadataRepo);
                }
            }
            // If onLoaded throws, this release() is skipped, and the catch below reports the error
            // and calls release() instead.
            state.release();
        } catch (Throwable error) {
            synchronized (state.lock) {
                LoadCallback loadCallback = state.callback;
                if (loadCallback != null) {
                    loadCallback.onError(error);
                }
            }
            state.release();
        }
    }
}
