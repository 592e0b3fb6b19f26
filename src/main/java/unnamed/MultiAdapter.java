/*
 * Bundles many unrelated callback roles in one class: kind tags the role an instance plays, and
 * target holds the object that each method casts to its expected type and forwards to.
 * Constructors choose kind and build or accept that target, so calling a method whose cast does
 * not match the target fails with ClassCastException. Roles include RecyclerView child bounds, a
 * rewindable stream, HTTP future completion, media period preparation, drawer navigation, SNTP
 * loader callbacks, queue-item validation, a migration registry, profile-install results and
 * audio-sink errors. Among the methods, only toString reads kind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import androidx.media3.common.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.util.SntpClient;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.room.migration.Migration;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.AboutActivity;
import org.valvanix.playerz.ui.BrowseActivity;
import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.MyListActivity;
import org.valvanix.playerz.ui.SettingsActivity;

public final class MultiAdapter implements ActivityResultHandler, ContinueLoadingCallback, StreamRewinder, InstallResultCallback, MenuCallback, ChildBoundsCallback, ResponseConverter, HttpCallback, CheckedChangeListener, AudioSinkListener, Loader.Callback {
    /**
     * A role tag set by every constructor, for example 4 for streams, 11 for queue items and 28
     * for insets controllers; every method except toString ignores it.
     */
    public final int kind;
    /**
     * The delegate for whichever role applies; its runtime type must match the casts of the
     * methods that get called.
     */
    public Object target;

    public MultiAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int getBottomWithMargin(View child) {
        ItemLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
        // The bottom edge plus the decoration inset and bottom margin; for example, bottom 100,
        // inset 4 and margin 8 give 112.
        return child.getBottom() + ((ItemLayoutParams) child.getLayoutParams()).decorInsets.bottom + params.bottomMargin;
    }

    /**
     * Releases the RewindableStream that the stream constructor wrapped.
     */
    @Override
    public void cleanup() {
        ((RewindableStream) this.target).release();
    }

    @Override
    public void tryCompleteWith(HttpCall call, HttpResponse response) {
        CallbackFuture future = (CallbackFuture) this.target;
        // casValue succeeds only while the future still holds null, so whichever of
        // tryCompleteWith and onFailure arrives first wins and the other is ignored.
        if (BaseFuture.atomicHelper.casValue(future, null, response)) {
            BaseFuture.complete(future);
        }
    }

    @Override
    public int getAvailableSpace() {
        LayoutManager layoutManager = (LayoutManager) this.target;
        // The lowest usable y inside the padding; for example, height 800 with bottom padding 16
        // gives 784.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getTopWithMargin(View child) {
        ItemLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
        // The top edge moved up by the decoration inset and top margin; for example, top 50, inset
        // 4 and margin 8 give 38.
        return child.getTop() - ((ItemLayoutParams) child.getLayoutParams()).decorInsets.top - params.topMargin;
    }

    @Override
    public int getChildCount() {
        return ((LayoutManager) this.target).getPaddingTop();
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public void dispatchUpdate(SequenceableLoader source) {
        MediaPeriodGroup group = (MediaPeriodGroup) this.target;
        // The group, not the individual source, is passed on to the group's callback.
        group.callback.dispatchUpdate(group);
    }

    public void finishIfReady() {
        MediaPeriodGroup group = (MediaPeriodGroup) this.target;
        // Each call counts pendingPrepareCount down; only a call that leaves it at 0 or below
        // builds the combined track groups and reports the group as prepared.
        int remaining = group.pendingPrepareCount - 1;
        group.pendingPrepareCount = remaining;
        if (remaining > 0) {
            return;
        }
        // The first pass sizes the result; for example, wrappers with 2 and 3 groups give 5 slots.
        int totalTrackGroupCount = 0;
        for (SampleStreamWrapper wrapper : group.wrappers) {
            wrapper.assertPrepared();
            totalTrackGroupCount += wrapper.itemGroups.length;
        }
        TrackGroup[] itemGroups = new TrackGroup[totalTrackGroupCount];
        int trackGroupCount = 0;
        // The second pass fills the array in wrapper order, then in group order within each
        // wrapper, with trackGroupCount as the running slot.
        for (SampleStreamWrapper wrapper : group.wrappers) {
            wrapper.assertPrepared();
            int groupCount = wrapper.itemGroups.length;
            int groupIndex = 0;
            while (groupIndex < groupCount) {
                wrapper.assertPrepared();
                itemGroups[trackGroupCount] = wrapper.itemGroups.get(groupIndex);
                groupIndex += 1;
                trackGroupCount += 1;
            }
        }
        group.itemGroups = new TrackGroupArray(itemGroups);
        // onPrepared runs only after itemGroups is assigned, so the callback sees the complete
        // array.
        group.callback.onPrepared(group);
    }

    public MultiAdapter(InputStream inputStream, BufferPool bufferPool) {
        this.kind = 4;
        RewindableStream stream = new RewindableStream(inputStream, bufferPool);
        this.target = stream;
        // Marks the start with a 5242880-byte (5 MiB) limit so that reset can return to it.
        stream.mark(5242880);
    }

    @Override
    public void onMenuModeChange(MenuBuilder navMenu) {
    }

    @Override
    public boolean onNavigationItemSelected(MenuBuilder navMenu, MenuItem menuItem) {
        // The listener is cast to NavItemHandler; a null target makes every selection return false
        // with no action.
        NavigationView.OnNavigationItemSelectedListener listener = (NavigationView.OnNavigationItemSelectedListener) this.target;
        if (listener != null) {
            NavItemHandler handler = (NavItemHandler) listener;
            boolean appLaunched = BrowseActivity.appLaunched;
            BrowseActivity browseActivity = handler.activity;
            NullChecks.checkNotNullParameter(browseActivity, "this$0");
            NullChecks.checkNotNullParameter(menuItem, "item");
            Intent intent = null;
            // Four items map to activities; any other item leaves intent null.
            if (menuItem.getItemId() == R.id.nav_mylist) {
                intent = new Intent(browseActivity, (Class<?>) MyListActivity.class);
            } else if (menuItem.getItemId() == R.id.nav_history) {
                intent = new Intent(browseActivity, (Class<?>) HistoryActivity.class);
            } else if (menuItem.getItemId() == R.id.nav_settings) {
                intent = new Intent(browseActivity, (Class<?>) SettingsActivity.class);
            } else if (menuItem.getItemId() == R.id.nav_about) {
                intent = new Intent(browseActivity, (Class<?>) AboutActivity.class);
            }
            // Bug report closes the drawer and opens the report; a mapped item launches its
            // activity without closing the drawer; anything else, home included, only closes the
            // drawer.
            if (menuItem.getItemId() == R.id.nav_bug_report) {
                BrowseBinding binding = browseActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                BugReport.open(browseActivity);
            } else if (intent != null) {
                IntentUtils.startActivity(browseActivity, intent);
            } else {
                BrowseBinding binding = browseActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            }
            // Only home is reported as handled; items that launched an activity still return
            // false.
            if (menuItem.getItemId() == R.id.nav_home) {
                return true;
            }
        }
        return false;
    }

    public void reload() {
        ((ListHost) this.target).listAdapter.refresh();
    }

    @Override
    public void onFailure(HttpCall httpCall, IOException iOException) {
        CallbackFuture future = (CallbackFuture) this.target;
        // The IOException is wrapped in a FutureFailure so the stored value can be told apart from
        // a successful HttpResponse.
        if (BaseFuture.atomicHelper.casValue(future, null, new FutureFailure(iOException))) {
            BaseFuture.complete(future);
        }
    }

    public boolean isEnabled() {
        FeatureState state = (FeatureState) this.target;
        // A null target counts as disabled.
        return state != null && state.enabled;
    }

    public void onCheckedChanged(int id, boolean checked) {
        SelectionGroup group = (SelectionGroup) this.target;
        // Unchecking does nothing; only a newly checked id is selected.
        if (checked) {
            group.select(id);
        }
    }

    public MultiAdapter(MediaInfo mediaInfo) {
        this.kind = 11;
        QueueItem queueItem = new QueueItem(mediaInfo, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0d, null, null);
        // A null mediaInfo is rejected with the same message that validate uses, before target is
        // assigned.
        if (mediaInfo == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
        this.target = queueItem;
    }

    public MultiAdapter(int i) {
        this.kind = i;
        // Kind 10 and any unlisted kind leave target null; kinds 15, 20 and 26 create a
        // DelayTimer(500), a SelectionGroup(2) or the LinkedHashMap that addMigrations fills.
        switch (i) {
            case 10:
                return;
            case 15:
                this.target = new DelayTimer(500L);
                return;
            case 20:
                this.target = new SelectionGroup(2);
                return;
            case 26:
                this.target = new LinkedHashMap();
                return;
            default:
                this.target = null;
                return;
        }
    }

    @Override
    public Object convert(Object obj) {
        ResponseBody body = (ResponseBody) obj;
        // Optional.ofNullable turns a null conversion into an empty Optional instead of null.
        return Optional.ofNullable(((ResponseConverter) this.target).convert(body));
    }

    @Override
    public Object reset() {
        RewindableStream stream = (RewindableStream) this.target;
        // Rewinds to the mark set in the stream constructor and returns the same stream.
        stream.reset();
        return stream;
    }

    public MultiAdapter(QueueItemSource source) {
        this.kind = 11;
        this.target = new QueueItem(source);
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        ClockSyncCallback callback = (ClockSyncCallback) this.target;
        if (callback != null) {
            boolean initialized;
            // The finished load is checked through SntpClient.isInitialized; when it is false, the
            // owner is told of the failure through an IOException whose cause is a
            // ConcurrentModificationException.
            initialized = SntpClient.isInitialized();
            if (initialized) {
                callback.onInitialized();
            } else {
                callback.owner.onInitializationFailed(new IOException(new ConcurrentModificationException()));
            }
        }
    }

    @Override
    public Loader.LoadErrorAction onLoadError(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        ClockSyncCallback callback = (ClockSyncCallback) this.target;
        if (callback != null) {
            callback.owner.onInitializationFailed(iOException);
        }
        // The error is reported once, and DONT_RETRY stops the Loader from retrying the load.
        return Loader.DONT_RETRY;
    }

    public MultiAdapter(View view) {
        this.kind = 28;
        // API 30 and later use an InsetsControllerImpl bound to the view; older versions use
        // LegacyInsetsController.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl controller = new InsetsControllerImpl(view, 14);
            controller.view = view;
            this.target = controller;
        } else {
            this.target = new LegacyInsetsController(view, 14);
        }
    }

    public MultiAdapter(Context context) {
        this.kind = 5;
        this.target = new LayoutBinding(context, 8);
    }

    public MultiAdapter(WindowInsetsController windowInsetsController) {
        this.kind = 28;
        // Uses the same kind 28 as the view constructor, but the controller gets no view and wraps
        // the given WindowInsetsController.
        InsetsControllerImpl controller = new InsetsControllerImpl(null, 14);
        controller.controller = windowInsetsController;
        this.target = controller;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 25 treats target as a FragmentRecord and appends it; other kinds give Object's
            // default text.
            case 25:
                return super.toString() + "{fragment=" + ((FragmentRecord) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void deliverPendingResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Transaction transaction = (Transaction) this.target;
        // Results are matched to launches in FIFO order: the oldest pending launch is removed and
        // receives this result, which is dropped when no launch is pending or its fragment is
        // gone.
        PendingLaunch launch = (PendingLaunch) transaction.launchedFragments.pollFirst();
        if (launch != null) {
            Fragment fragment = transaction.fragmentStore.findFragmentByWho(launch.who);
            if (fragment != null) {
                fragment.onActivityResult(launch.requestCode, result.getResultCode(), result.getData());
            }
        }
    }

    @Override
    public void onResultCode(int i, Serializable serializable) {
        // Codes with no name here, such as 0 or 9, keep an empty message.
        String str = "";
        if (i == 1) {
            str = "RESULT_INSTALL_SUCCESS";
        } else if (i == 2) {
            str = "RESULT_ALREADY_INSTALLED";
        } else if (i == 3) {
            str = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (i == 4) {
            str = "RESULT_NOT_WRITABLE";
        } else if (i == 5) {
            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (i == 6) {
            str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (i == 7) {
            str = "RESULT_IO_EXCEPTION";
        } else if (i == 8) {
            str = "RESULT_PARSE_EXCEPTION";
        } else if (i == 10) {
            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (i == 11) {
            str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }
        // Only codes 6, 7 and 8 are logged, and for them serializable is cast to Throwable, so it
        // must be a Throwable or null.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    public QueueItem validate() {
        // Checks run in order and the first failure throws: media present, startTime NaN or at
        // least 0, playbackDuration not NaN, preloadTime neither NaN nor negative; for example, a
        // startTime of -1 fails while NaN passes.
        QueueItem queueItem = (QueueItem) this.target;
        if (queueItem.media == null) {
            throw new IllegalArgumentException("media cannot be null.");
        } else if (Double.isNaN(queueItem.startTime) || queueItem.startTime >= 0.0d) {
            if (Double.isNaN(queueItem.playbackDuration)) {
                throw new IllegalArgumentException("playbackDuration cannot be NaN.");
            } else if (!Double.isNaN(queueItem.preloadTime) && queueItem.preloadTime >= 0.0d) {
                return queueItem;
            } else {
                throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
            }
        } else {
            throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        }
    }

    public void addMigrations(Migration... migrations) {
        NullChecks.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
            // Migrations are grouped by start version, then keyed by end version in a TreeMap kept
            // in ascending order; a second migration with the same start and end replaces the
            // first.
            Object obj = linkedHashMap.get(Integer.valueOf(startVersion));
            if (obj == null) {
                obj = new TreeMap();
                linkedHashMap.put(Integer.valueOf(startVersion), obj);
            }
            TreeMap treeMap = (TreeMap) obj;
            if (treeMap.containsKey(Integer.valueOf(endVersion))) {
                Objects.toString(treeMap.get(Integer.valueOf(endVersion)));
                migration.toString();
            }
            treeMap.put(Integer.valueOf(endVersion), migration);
        }
    }

    public void onAudioSinkError(Exception exc) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        EventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
        // With no handler, the error is only logged and is not dispatched to listeners.
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, 1));
        }
    }
}
