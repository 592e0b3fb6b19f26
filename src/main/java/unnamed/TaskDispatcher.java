/*
 * Packs many small callbacks into one class. A kind code picks the behavior, and two untyped
 * operands, first and second, carry what it acts on, so each interface method casts them to the
 * types it expects and a mismatch fails with ClassCastException when called. createTasks builds
 * per-format task lists for a track selector. apply and execute read or change event rows in
 * SQLite, while bind, perform and invoke hand work to collaborators. onMenuItemClick drives the
 * select, delete and sort toolbar menus of three list screens. Only createTasks, execute and
 * onMenuItemClick read kind; apply, bind, perform and invoke use the operands alone.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.CategoryActivity;
import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.MyListActivity;

public final class TaskDispatcher implements Toolbar.OnMenuItemClickListener, RemoteOperation, ListenerSet.Event, HandlerFactory, TaskFactory, DatabaseFunction, GuardedAction {
    /**
     * Selects the branch in the methods that switch on it: 4 in createTasks, 9 in execute, and 0
     * and 6 in onMenuItemClick. Any other value takes each switch's default branch.
     */
    public final int kind;
    /**
     * Main operand, whose type depends on kind and on which method runs, such as the selector
     * parameters in createTasks or the activity in onMenuItemClick.
     */
    public final Object first;
    /**
     * Secondary operand, cast the same way, such as the toolbar in onMenuItemClick or the id
     * collection in execute kind 9.
     */
    public final Object second;

    /**
     * Stores the operands without checks, so their types must already match the kind and the
     * method that will later be called.
     */
    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns one task per format in the group, in group order; supports is indexed by the
     * format's position in the group and must be at least as long as the group.
     */
    @Override
    public final ImmutableList createTasks(int rendererIndex, TrackGroup nodeTable, int[] supports) {
        switch (this.kind) {
            // Kind 4: first holds the selector parameters and second an int array indexed by
            // renderer, and a pixel ceiling derived from the viewport decides each task's flag.
            case 4: {
                // This renderer's entry in second is passed unchanged to every task of the group.
                int preferred = ((int[]) this.second)[rendererIndex];
                DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.first;
                int width = parameters.viewportWidth;
                int height;
                int maxPixels;
                // An unbounded viewport side (Integer.MAX_VALUE) means no size limit, so maxPixels
                // stays at MAX_VALUE and every format's flag is true. height is assigned inside
                // the condition, only once width is known to be bounded.
                if (width != Integer.MAX_VALUE && (height = parameters.viewportHeight) != Integer.MAX_VALUE) {
                    // Starts at MAX_VALUE so the first qualifying format lowers it; after that it
                    // only goes down, ending as the smallest pixel count among formats that nearly
                    // fill the viewport.
                    maxPixels = Integer.MAX_VALUE;
                    for (int index = 0; index < nodeTable.length; index++) {
                        Format format = nodeTable.getFormat(index);
                        int formatWidth = format.width;
                        // Formats with a width or height of zero or less carry no usable size and
                        // are left out of the ceiling.
                        if (formatWidth > 0) {
                            int formatHeight = format.height;
                            if (formatHeight > 0) {
                                int fitWidth;
                                int fitHeight;
                                // Swap the bounds when the format's orientation differs from theirs
                                if (parameters.viewportOrientationMayChange && (formatWidth > formatHeight) != (width > height)) {
                                    fitHeight = width;
                                    fitWidth = height;
                                } else {
                                    fitWidth = width;
                                    fitHeight = height;
                                }
                                // Cross-multiplying compares aspect ratios without division. When
                                // formatWidth/formatHeight is at least fitWidth/fitHeight, width
                                // is the limit, so the point keeps fitWidth and rounds the height
                                // up with ceilDivide; otherwise height is the limit. E.g. a
                                // 1280x720 format in 1000x1000 bounds gives 1,280,000 against
                                // 720,000, so the point is (1000, ceil(720000/1280)) = (1000,
                                // 563).
                                int scaledByHeight = formatWidth * fitHeight;
                                int scaledByWidth = formatHeight * fitWidth;
                                Point point;
                                if (scaledByHeight >= scaledByWidth) {
                                    int fittedHeight = Util.ceilDivide(scaledByWidth, formatWidth);
                                    point = new Point(fitWidth, fittedHeight);
                                } else {
                                    int fittedWidth = Util.ceilDivide(scaledByHeight, formatHeight);
                                    point = new Point(fittedWidth, fitHeight);
                                }
                                // A format qualifies when both its sides reach 98% of the fitted
                                // point, truncated to int, and it has fewer pixels than the best
                                // so far. E.g. for a 1920x1080 viewport, a 1920x1080 format fits
                                // to (1920,1080), clears 1881 and 1058, and sets maxPixels to
                                // 2,073,600; a 1280x720 format fails because 1280 < 1881.
                                int currentWidth = format.width;
                                int pixels = currentWidth * formatHeight;
                                if (currentWidth >= ((int) (point.x * 0.98f)) && formatHeight >= ((int) (point.y * 0.98f)) && pixels < maxPixels) {
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }
                } else {
                    // Same no-limit value as above; both branches must leave maxPixels assigned
                    // before the task loop reads it.
                    maxPixels = Integer.MAX_VALUE;
                }
                // Each task's flag is true when no limit was found, or when the pixel count is not -1
                // and does not exceed maxPixels.
                ImmutableList.Builder builder = ImmutableList.builder();
                // Formats skipped above still get a task here. With a ceiling of 2,073,600, a
                // 1280x720 format (921,600 pixels) is flagged true and a 3840x2160 one (8,294,400)
                // is flagged false.
                for (int index = 0; index < nodeTable.length; index++) {
                    int bitrate = nodeTable.getFormat(index).getPixelCount();
                    builder.add(new ItemTask(rendererIndex, nodeTable, index, parameters, supports[index], preferred, maxPixels == Integer.MAX_VALUE || (bitrate != -1 && bitrate <= maxPixels)));
                }
                return builder.build();
            }
            // Every kind other than 4: first is the selector parameters and second a String handed
            // unchanged to every task, and no size ceiling is computed.
            default: {
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int index = 0; index < nodeTable.length; index++) {
                    builder.add(new StringItemTask(rendererIndex, nodeTable, index, (DefaultTrackSelector.Parameters) this.first, supports[index], (String) this.second));
                }
                return builder.build();
            }
        }
    }

    /**
     * Given an open database, loads up to pageSize events, starting with the key's own priority
     * and topping up from the other priorities. It then attaches each event's stored name/value
     * metadata and returns the list in the order the queries produced it.
     */
    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventRepository repository = (EventRepository) this.first;
        QueryConfig queryConfig = repository.config;
        int limit = queryConfig.pageSize;
        QueryKey queryKey = (QueryKey) this.second;
        // The key's own priority is queried first so its events lead the list; the loop below only
        // fills what is left of the page.
        ArrayList mutablePayload = repository.selectEvents(database, queryKey, limit);
        // Other priorities are tried in Priority's declaration order. E.g. with pageSize 10, six
        // events at the key's priority leave 4; if the next priority supplies all 4, remaining
        // reaches 0 and the loop stops without querying the rest.
        for (Priority priority : Priority.values()) {
            if (priority == queryKey.priority) continue;
            int size = mutablePayload.size();
            int remaining = queryConfig.pageSize - size;
            if (remaining <= 0) break;
            // Each top-up key copies the original key and extras and changes only the priority.
            QueryKey.Builder forceUpdateBinding = QueryKey.newBuilder();
            forceUpdateBinding.setKey(queryKey.key);
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            forceUpdateBinding.priority = priority;
            forceUpdateBinding.extras = queryKey.extras;
            mutablePayload.addAll(repository.selectEvents(database, forceUpdateBinding.build(), remaining));
        }
        HashMap hashMap = new HashMap();
        // Builds the id list in payload order, with commas only between ids: ids 5 and 7 give
        // event_id IN (5,7).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < mutablePayload.size(); index++) {
            sb.append(((EventRef) mutablePayload.get(index)).id);
            if (index < mutablePayload.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Reads the metadata rows for all listed events in one query. Columns are read back by
        // position (0 = event_id, 1 = name, 2 = value), so they must match the projection order.
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Groups rows per event id in a HashSet, created on the first row seen for that
                // id.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new EventRepository.Metadata(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Rewrites matching entries in place through the list iterator, so order and size are
        // kept; an event with no metadata rows keeps its original EventRef.
        ListIterator listIterator = mutablePayload.listIterator();
        while (listIterator.hasNext()) {
            EventRef eventRef = (EventRef) listIterator.next();
            if (!hashMap.containsKey(eventRef.id)) continue;
            // Starts from the event's current metadata, puts the stored pairs on top, and stores a
            // new EventRef with the same id and time.
            MetadataBuilder metadataBuilder = eventRef.metadata.toBuilder();
            long eventId = eventRef.id;
            for (EventRepository.Metadata metadataEntry : (Set<EventRepository.Metadata>) hashMap.get(eventId)) {
                metadataBuilder.put(metadataEntry.name, metadataEntry.value);
            }
            EventMetadata metadata = metadataBuilder.build();
            listIterator.set(new EventRef(eventId, eventRef.time, metadata));
        }
        return mutablePayload;
    }

    @Override
    public final HandlerBinding[] bind() {
        ItemSource source = (ItemSource) this.first;
        FormatSupport formatSupport = source.formatSupport;
        Format format = (Format) this.second;
        return new HandlerBinding[]{formatSupport.canHandle(format) ? new ResolvedHandler(source.formatSupport.acquireSession(format), format) : new DirectHandler(format)};
    }

    @Override
    public final void perform(Object client, TaskCompletionSource completionSource) {
        Bands bands = (Bands) client;
        ResultForwarder forwarder = new ResultForwarder(completionSource, ((CallContext) this.first).options);
        bands.request((Request) this.second, forwarder);
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            // Kind 9: deletes the events rows whose _id is among the given ids, and an empty
            // iterable issues no statement. The emptiness check calls iterator() separately from
            // joinIds, so the iterable must be iterable more than once.
            case 9: {
                EventRepository repository = (EventRepository) ((DeleteBatch) this.first).store;
                Iterable iterable = (Iterable) this.second;
                if (iterable.iterator().hasNext()) {
                    StringBuilder sb = new StringBuilder("DELETE FROM events WHERE _id in ");
                    sb.append(EventRepository.joinIds(iterable));
                    repository.database().compileStatement(sb.toString()).execute();
                }
                return null;
            }
            // Other kinds: second maps a String key to an Integer count, and each entry is
            // recorded through the error store of the DeleteBatch in first, with the count widened
            // to long.
            default: {
                DeleteBatch deleteBatch = (DeleteBatch) this.first;
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.second).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    ((EventRepository) deleteBatch.errorStore).markError(count, PayloadError.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        Bands bands = (Bands) obj;
        bands.subscribe((Handle) this.first, (Listener) this.second);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            // Kind 0: category screen. Unlike the other two screens, any item id other than
            // select, select-all and delete opens the sort dialog.
            case 0: {
                List items = CategoryActivity.items;
                CategoryActivity activity = (CategoryActivity) first;
                MaterialToolbar topBar = (MaterialToolbar) second;
                int itemId = menuItem.getItemId();
                ArrayList movies = activity.movies;
                Set set = activity.selectedIds;
                if (itemId == R.id.action_select) {
                    // An empty list leaves the menu unchanged.
                    if (movies.isEmpty()) {
                        return true;
                    }
                    // Selection mode starts only when at least one movie has an id other than -1.
                    // The first such movie triggers the switch and the method returns, so with
                    // none, nothing changes.
                    Iterator it = movies.iterator();
                    while (it.hasNext()) {
                        if (((TmdbMovie) it.next()).getId() != -1) {
                            activity.selectionMode = true;
                            // Entering selection mode clears any earlier selection and swaps
                            // select and filter for select-all and delete; each item is looked up
                            // by id and skipped if the menu lacks it.
                            set.clear();
                            MenuItem selectItem = topBar.getMenu().findItem(R.id.action_select);
                            if (selectItem != null) {
                                selectItem.setVisible(false);
                            }
                            MenuItem filterItem = topBar.getMenu().findItem(R.id.action_filter);
                            if (filterItem != null) {
                                filterItem.setVisible(false);
                            }
                            MenuItem selectAllItem = topBar.getMenu().findItem(R.id.action_select_all);
                            if (selectAllItem != null) {
                                selectAllItem.setVisible(true);
                            }
                            MenuItem deleteItem = topBar.getMenu().findItem(R.id.action_delete);
                            if (deleteItem != null) {
                                deleteItem.setVisible(true);
                            }
                            topBar.setTitle(activity.titleText());
                            RecyclerAdapter recyclerAdapter = activity.adapter;
                            // Without an adapter, the call names gridAdapter as unset and throw
                            // null ends the branch.
                            if (recyclerAdapter != null) {
                                recyclerAdapter.notifyDataChanged();
                                return true;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                            throw null;
                        }
                    }
                    return true;
                } else if (itemId == R.id.action_select_all) {
                    Iterable iterable = (Iterable) movies;
                    // Only movies with an id other than -1 are selectable, the same test used to
                    // enter selection mode.
                    Collection selectable = new ArrayList();
                    for (Object movie : iterable) {
                        if (((TmdbMovie) movie).getId() != -1) {
                            selectable.add(movie);
                        }
                    }
                    Iterable selectableMovies = (Iterable) selectable;
                    // Selection keys join id and media type with an underscore, so id 550 of type
                    // movie becomes 550_movie. The list is pre-sized from the collection's size,
                    // or 10 if no size is known.
                    Collection keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectableMovies, 10));
                    Iterator it = selectableMovies.iterator();
                    while (it.hasNext()) {
                        TmdbMovie tmdbMovie = (TmdbMovie) it.next();
                        StringBuilder sb = new StringBuilder();
                        sb.append(tmdbMovie.getId());
                        sb.append('_');
                        sb.append(tmdbMovie.getMediaType());
                        keys.add(sb.toString());
                    }
                    // Toggles by comparing counts only: with 3 selectable movies and 3 keys
                    // selected it clears the set, while with 2 selected it replaces the set with
                    // all 3.
                    if (set.size() == keys.size()) {
                        set.clear();
                    } else {
                        set.clear();
                        set.addAll(keys);
                    }
                    topBar.setTitle(activity.titleText());
                    RecyclerAdapter recyclerAdapter = activity.adapter;
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyDataChanged();
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                    throw null;
                } else if (itemId == R.id.action_delete) {
                    // With nothing selected the screen reports it. Otherwise a yes/no dialog shows
                    // the pluralised count, and only yes runs the removal listener.
                    if (set.isEmpty()) {
                        activity.showNothingSelected(topBar);
                    } else {
                        int size = set.size();
                        DialogBuilder dialogBuilder = new DialogBuilder(activity);
                        String quantityString = activity.getResources().getQuantityString(R.plurals.remove_items_fmt, size, Integer.valueOf(size));
                        dialogBuilder.params.message = quantityString;
                        dialogBuilder.setPositiveButton(R.string.dialog_yes, new ClickDialogListener(1, activity, topBar)).setNegativeButton(R.string.dialog_no, null).show();
                    }
                } else {
                    // Five sort labels in fixed order; the entry at sortIndex starts checked, and
                    // the picked index goes to the activity listener.
                    String[] sortOptions = {activity.getString(R.string.sort_popular), activity.getString(R.string.sort_rating), activity.getString(R.string.sort_newest), activity.getString(R.string.sort_title), activity.getString(R.string.sort_title_desc)};
                    DialogBuilder dialogBuilder = new DialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.filter_title);
                    dialogBuilder.setSingleChoiceItems(sortOptions, activity.sortIndex, new ActivityClickListener(activity, 0));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null).show();
                }
                return true;
            }
            // Kind 6: history screen. Item ids it does not test are ignored.
            case 6: {
                int defaultTab = HistoryActivity.DEFAULT_TAB;
                HistoryActivity activity = (HistoryActivity) first;
                MaterialToolbar topBar = (MaterialToolbar) second;
                int itemId = menuItem.getItemId();
                LinkedHashSet selectedIds = activity.selectedIds;
                if (itemId == R.id.action_select) {
                    // Enters selection mode only when there is at least one item; the tapped
                    // select item hides itself, while the other items are looked up by id.
                    if (!activity.items.isEmpty()) {
                        activity.selectionMode = true;
                        selectedIds.clear();
                        menuItem.setVisible(false);
                        MenuItem filterItem = topBar.getMenu().findItem(R.id.action_filter);
                        if (filterItem != null) {
                            filterItem.setVisible(false);
                        }
                        MenuItem selectAllItem = topBar.getMenu().findItem(R.id.action_select_all);
                        if (selectAllItem != null) {
                            selectAllItem.setVisible(true);
                        }
                        MenuItem deleteItem = topBar.getMenu().findItem(R.id.action_delete);
                        if (deleteItem != null) {
                            deleteItem.setVisible(true);
                        }
                        topBar.setTitle(activity.getString(R.string.select_items_to_remove));
                        // An unset recycler view is reported by the name rv, while a null adapter
                        // just skips the refresh.
                        RecyclerView recyclerView = activity.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rv");
                            throw null;
                        }
                        RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataChanged();
                        }
                    }
                } else if (menuItem.getItemId() == R.id.action_delete) {
                    // Delete doubles as cancel. With a selection it asks for confirmation; with
                    // none it leaves selection mode, restores select and filter, hides select-all
                    // and the delete item itself, and resets the title.
                    if (!selectedIds.isEmpty()) {
                        DialogBuilder dialogBuilder = new DialogBuilder(activity);
                        String quantityString = topBar.getResources().getQuantityString(R.plurals.remove_items_fmt, selectedIds.size(), Integer.valueOf(selectedIds.size()));
                        dialogBuilder.params.message = quantityString;
                        dialogBuilder.setPositiveButton(R.string.dialog_yes, new RemoveClickListener(activity, topBar, menuItem, 1)).setNegativeButton(R.string.dialog_no, null).show();
                    } else {
                        activity.selectionMode = false;
                        MenuItem selectItem = topBar.getMenu().findItem(R.id.action_select);
                        if (selectItem != null) {
                            selectItem.setVisible(true);
                        }
                        MenuItem filterItem = topBar.getMenu().findItem(R.id.action_filter);
                        if (filterItem != null) {
                            filterItem.setVisible(true);
                        }
                        MenuItem selectAllItem = topBar.getMenu().findItem(R.id.action_select_all);
                        if (selectAllItem != null) {
                            selectAllItem.setVisible(false);
                        }
                        menuItem.setVisible(false);
                        topBar.setTitle(activity.getString(R.string.nav_history));
                        RecyclerView recyclerView = activity.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rv");
                            throw null;
                        }
                        RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataChanged();
                        }
                    }
                } else if (menuItem.getItemId() == R.id.action_select_all) {
                    // Select-all works only in selection mode with items, and only when the
                    // adapter is a MovieAdapter whose movie list is set; otherwise nothing
                    // happens.
                    if (activity.selectionMode && !activity.items.isEmpty()) {
                        RecyclerView recyclerView = activity.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rv");
                            throw null;
                        }
                        RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();
                        MovieAdapter movieAdapter = adapter instanceof MovieAdapter ? (MovieAdapter) adapter : null;
                        if (movieAdapter != null) {
                            List shownMovies = movieAdapter.movies;
                            if (shownMovies != null) {
                                // Toggles by count against the adapter's shown list, not the
                                // activity's items. The icon then shows the opposite action,
                                // deselect-all after selecting everything.
                                if (selectedIds.size() == shownMovies.size()) {
                                    selectedIds.clear();
                                    menuItem.setIcon(R.drawable.ic_select_all);
                                } else {
                                    selectedIds.clear();
                                    Iterable iterable = (Iterable) shownMovies;
                                    Collection keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                    Iterator it = iterable.iterator();
                                    while (it.hasNext()) {
                                        TmdbMovie tmdbMovie = (TmdbMovie) it.next();
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(tmdbMovie.getId());
                                        sb.append('_');
                                        sb.append(tmdbMovie.getMediaType());
                                        keys.add(sb.toString());
                                    }
                                    // Keys use the same id_mediaType form, so 42 of type tv
                                    // becomes 42_tv; unlike the category screen, no id -1 filter
                                    // is applied here.
                                    selectedIds.addAll(keys);
                                    menuItem.setIcon(R.drawable.ic_deselect_all);
                                }
                                RecyclerView refreshedView = activity.recyclerView;
                                if (refreshedView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("rv");
                                    throw null;
                                }
                                RecyclerAdapter refreshedAdapter = (RecyclerAdapter) refreshedView.getAdapter();
                                if (refreshedAdapter != null) {
                                    refreshedAdapter.notifyDataChanged();
                                }
                                // The title shows the count when anything is selected and the
                                // prompt otherwise; e.g. 4 selected passes 4 to
                                // items_selected_fmt.
                                topBar.setTitle(selectedIds.isEmpty() ? activity.getString(R.string.select_items_to_remove) : activity.getString(R.string.items_selected_fmt, Integer.valueOf(selectedIds.size())));
                            }
                        }
                    }
                } else if (menuItem.getItemId() == R.id.action_filter) {
                    String[] sortOptions = {activity.getString(R.string.sort_popular), activity.getString(R.string.sort_rating), activity.getString(R.string.sort_newest), activity.getString(R.string.sort_title), activity.getString(R.string.sort_title_desc)};
                    DialogBuilder dialogBuilder = new DialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.filter_title);
                    // Same five sort options, with the choice passed to a listener that gets 3 as
                    // its second argument.
                    dialogBuilder.setSingleChoiceItems(sortOptions, activity.sortIndex, new ActivityClickListener(activity, 3));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null).show();
                }
                return true;
            }
            // Any other kind: my-list screen, with two lists behind a ViewPager2. Item ids it does
            // not test are ignored.
            default: {
                int initialTab = MyListActivity.INITIAL_TAB;
                MyListActivity activity = (MyListActivity) first;
                MaterialToolbar topBar = (MaterialToolbar) second;
                int itemId = menuItem.getItemId();
                LinkedHashSet selectedIds = activity.selectedIds;
                if (itemId == R.id.action_select) {
                    // Selection mode is allowed when either list has entries.
                    if (!activity.movieList.isEmpty() || !activity.otherMovies.isEmpty()) {
                        activity.selectionMode = true;
                        selectedIds.clear();
                        menuItem.setVisible(false);
                        MenuItem filterItem = topBar.getMenu().findItem(R.id.action_filter);
                        if (filterItem != null) {
                            filterItem.setVisible(false);
                        }
                        MenuItem selectAllItem = topBar.getMenu().findItem(R.id.action_select_all);
                        if (selectAllItem != null) {
                            selectAllItem.setVisible(true);
                        }
                        MenuItem deleteItem = topBar.getMenu().findItem(R.id.action_delete);
                        if (deleteItem != null) {
                            deleteItem.setVisible(true);
                        }
                        topBar.setTitle(activity.getString(R.string.select_items_to_remove));
                        // An unset pager is reported by the name viewPager; its adapter is cast to
                        // RecyclerAdapter and refreshed when present.
                        ViewPager2 viewPager = activity.viewPager;
                        if (viewPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        RecyclerAdapter adapter = (RecyclerAdapter) viewPager.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataChanged();
                        }
                    }
                } else if (menuItem.getItemId() == R.id.action_delete) {
                    // Same delete-or-cancel behavior as the history screen, with the my-list title
                    // and 3 passed to the removal listener.
                    if (!selectedIds.isEmpty()) {
                        DialogBuilder dialogBuilder = new DialogBuilder(activity);
                        String quantityString = topBar.getResources().getQuantityString(R.plurals.remove_items_fmt, selectedIds.size(), Integer.valueOf(selectedIds.size()));
                        dialogBuilder.params.message = quantityString;
                        dialogBuilder.setPositiveButton(R.string.dialog_yes, new RemoveClickListener(activity, topBar, menuItem, 3)).setNegativeButton(R.string.dialog_no, null).show();
                    } else {
                        activity.selectionMode = false;
                        MenuItem selectItem = topBar.getMenu().findItem(R.id.action_select);
                        if (selectItem != null) {
                            selectItem.setVisible(true);
                        }
                        MenuItem filterItem = topBar.getMenu().findItem(R.id.action_filter);
                        if (filterItem != null) {
                            filterItem.setVisible(true);
                        }
                        MenuItem selectAllItem = topBar.getMenu().findItem(R.id.action_select_all);
                        if (selectAllItem != null) {
                            selectAllItem.setVisible(false);
                        }
                        menuItem.setVisible(false);
                        topBar.setTitle(activity.getString(R.string.nav_mylist));
                        ViewPager2 viewPager = activity.viewPager;
                        if (viewPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        RecyclerAdapter adapter = (RecyclerAdapter) viewPager.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataChanged();
                        }
                    }
                } else if (menuItem.getItemId() == R.id.action_select_all) {
                    if (activity.selectionMode) {
                        ViewPager2 viewPager = activity.viewPager;
                        if (viewPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        // Select-all covers only what the current page shows: page 0 is movieList,
                        // page 1 otherMovies, page 2 the movie-type entries of movieList, and any
                        // later page its tv-type entries. E.g. a movieList with 3 movie and 2 tv
                        // entries gives 3 candidates on page 2.
                        int currentItem = viewPager.getCurrentItem();
                        List currentTabMovies;
                        if (currentItem == 0) {
                            currentTabMovies = activity.movieList;
                        } else if (currentItem == 1) {
                            currentTabMovies = activity.otherMovies;
                        } else if (currentItem == 2) {
                            // Tab 2 shows only movies
                            ArrayList filtered = new ArrayList();
                            for (Object movie : (Iterable) activity.movieList) {
                                if (Intrinsics.areEqual(((TmdbMovie) movie).getMediaType(), "movie")) {
                                    filtered.add(movie);
                                }
                            }
                            currentTabMovies = filtered;
                        } else {
                            // Remaining tab shows only TV shows
                            ArrayList filtered = new ArrayList();
                            for (Object movie : (Iterable) activity.movieList) {
                                if (Intrinsics.areEqual(((TmdbMovie) movie).getMediaType(), "tv")) {
                                    filtered.add(movie);
                                }
                            }
                            currentTabMovies = filtered;
                        }
                        // With a search active, candidates are narrowed to titles matching
                        // searchQuery. Each title is lowercased with Locale.ROOT so the result
                        // does not depend on the device locale, while the query is passed as
                        // stored.
                        if (!StringUtils.isNullOrEmpty(activity.searchQuery)) {
                            Iterable iterable = (Iterable) currentTabMovies;
                            Collection matches = new ArrayList();
                            Iterator it = iterable.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                String lowerCase = ((TmdbMovie) next).getTitle().toLowerCase(Locale.ROOT);
                                if (StringUtils.containsText(lowerCase, activity.searchQuery, false)) {
                                    matches.add(next);
                                }
                            }
                            currentTabMovies = (List) matches;
                        }
                        // A count-only toggle against the page's candidates: if the selection
                        // already holds as many ids, it is cleared; otherwise it is replaced by
                        // the candidates' id_mediaType keys.
                        if (selectedIds.size() == currentTabMovies.size()) {
                            selectedIds.clear();
                            menuItem.setIcon(R.drawable.ic_select_all);
                        } else {
                            selectedIds.clear();
                            Iterable iterable = (Iterable) currentTabMovies;
                            Collection keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            Iterator it = iterable.iterator();
                            while (it.hasNext()) {
                                TmdbMovie tmdbMovie = (TmdbMovie) it.next();
                                StringBuilder sb = new StringBuilder();
                                sb.append(tmdbMovie.getId());
                                sb.append('_');
                                sb.append(tmdbMovie.getMediaType());
                                keys.add(sb.toString());
                            }
                            selectedIds.addAll(keys);
                            menuItem.setIcon(R.drawable.ic_deselect_all);
                        }
                        ViewPager2 refreshedPager = activity.viewPager;
                        if (refreshedPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        RecyclerAdapter adapter = (RecyclerAdapter) refreshedPager.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataChanged();
                        }
                        // The title shows the count or, after clearing, the selection prompt.
                        topBar.setTitle(selectedIds.isEmpty() ? activity.getString(R.string.select_items_to_remove) : activity.getString(R.string.items_selected_fmt, Integer.valueOf(selectedIds.size())));
                    }
                } else if (menuItem.getItemId() == R.id.action_filter) {
                    String[] sortOptions = {activity.getString(R.string.sort_popular), activity.getString(R.string.sort_rating), activity.getString(R.string.sort_newest), activity.getString(R.string.sort_title), activity.getString(R.string.sort_title_desc)};
                    DialogBuilder dialogBuilder = new DialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.filter_title);
                    // This sort dialog checks the entry at tabIndex rather than a sort index, and
                    // passes choices to a listener that gets 4 as its second argument.
                    dialogBuilder.setSingleChoiceItems(sortOptions, activity.tabIndex, new ActivityClickListener(activity, 4));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null).show();
                }
                return true;
            }
        }
    }
}
