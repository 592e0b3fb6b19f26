/*
 * Outer RecyclerView adapter for a home screen made of titled rows. Each RowData shows either a
 * nested adapter, a custom View or a horizontal list of movies. bindRow styles the title and the
 * optional action button, then picks the row body, with extra sizing and focus rules when
 * TvDragCallback reports a TV device. A row that has not started and whose first item has id -1
 * gets its list bound and a retrying load coroutine launched once. Inner MovieCardAdapters are
 * cached on the RowData so rebinds reuse them. launchJob runs a poster prefetcher after cancelling
 * any earlier one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbMovie;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Semaphore;

public final class HomeRowAdapter extends RecyclerAdapter {

    /**
     * The RowData list is held by reference and read directly, so whoever changes it must send the
     * matching RecyclerView change notification.
     */
    public final List rows;
    public final CardCallback callbacks;
    /**
     * Passed to every RowViewHolder this adapter inflates, so all rows share one instance.
     */
    public final ViewTypePool state;
    public final Semaphore semaphore;
    /**
     * The current prefetch job; each launchJob call cancels it and replaces it.
     */
    public Job job;
    /** The adapter itself, under the name callers send its change notifications to. */
    public final HomeRowAdapter adapter = this;

    public HomeRowAdapter(ArrayList rowDataList, HomeCardCallback callbacks) {
        Intrinsics.e(rowDataList, "rows");
        this.rows = rowDataList;
        this.callbacks = callbacks;
        // Stable ids come from getItemId, so rows whose titles hash alike share an id.
        enableStableIds();
        this.state = new ViewTypePool();
        this.semaphore = SemaphoreFactory.create(3);
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final long getItemId(int index) {
        // The id is the title's hashCode. For example, two rows titled the same get equal ids,
        // which stable ids assume never happens.
        return ((RowData) this.rows.get(index)).title.hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks rows with a nested adapter and 0 marks all others. onCreateViewHolder
        // inflates the same layout for both.
        return ((RowData) this.rows.get(position)).nestedAdapter != null ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        // Every holder this adapter creates is a RowViewHolder, so the cast holds.
        bindRow((RowViewHolder) holder, position);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent);
    }

    /**
     * Shows the movie list and hides the custom-view frame. On TV, padding and a drawing-order
     * callback are added once per RecyclerView, tracked by the tv_overscan_applied tag. Holders
     * are recycled, so without the tag repeated binds would keep adding padding.
     */
    public final void bindInnerRow(RowViewHolder holder, RowData rowData) {
        holder.frame.setVisibility(View.GONE);
        RecyclerView recycler = holder.recycler;
        recycler.setVisibility(View.VISIBLE);
        Context context = recycler.getContext();
        Intrinsics.d(context, "getContext(...)");
        if (TvDragCallback.isTvDevice(context) && recycler.getTag(R.id.tv_overscan_applied) == null) {
            recycler.setTag(R.id.tv_overscan_applied, Boolean.TRUE);
            // 14 dp in pixels. For example, density 2.0 gives 28 px added to the left and right
            // padding and set as the bottom padding, with the top set to 0.
            int inset = (int) (14 * recycler.getContext().getResources().getDisplayMetrics().density);
            // Lets children draw into the added padding area instead of being clipped at it.
            recycler.setClipToPadding(false);
            recycler.setPadding(
                    recycler.getPaddingLeft() + inset, 0,
                    recycler.getPaddingRight() + inset, inset);
            recycler.setChildDrawingOrderCallback(new TouchExplorationListener(recycler, 28));
        }
        String key = rowData.key;
        // Only the continue and mylist rows show the sources icon.
        boolean showSourcesIcon = Intrinsics.a(key, "continue") || Intrinsics.a(key, "mylist");
        MovieCardAdapter adapter = rowData.movieAdapter;
        // The card adapter is created on the first bind and stored on the row, so later binds of
        // the same row reuse it.
        if (adapter == null) {
            adapter = new MovieCardAdapter(rowData.items, this.callbacks, showSourcesIcon);
            rowData.movieAdapter = adapter;
        }
        // Setting the adapter only when it differs avoids resetting the inner list on every
        // rebind.
        if (recycler.getAdapter() != adapter) {
            recycler.setAdapter(adapter);
        }
    }

    /**
     * Launches at most one load per row: the started flag or an active loadJob blocks a second
     * launch, and the existing job, possibly null, is returned instead. The job runs
     * RetryWithBackoff with this row and adapter in a scope created on the main dispatcher.
     */
    public final Job startLoading(RowData rowData) {
        Job existingJob = rowData.loadJob;
        if (!rowData.started && (existingJob == null || !existingJob.isActive())) {
            // Set before launching, so a later bindRow no longer takes the loading path for this
            // row.
            rowData.started = true;
            return rowData.loadJob =
                    CoroutineLauncher.launch(
                            ScopeFactory.create(Dispatchers.getMain()),
                            null,
                            new RetryWithBackoff(
                                    null,
                                    rowData,
                                    this
                            ),
                            3
                    );
        }
        return existingJob;
    }

    /**
     * Styles the header, then chooses the body in this order: loading rows, then nestedAdapter,
     * then customView, then the movie list, or nothing when items is empty.
     */
    public final void bindRow(RowViewHolder holder, int position) {
        RowData rowData = ((RowData) this.rows.get(position));
        holder.titleView.setText(rowData.title);
        holder.recycler.setVisibility(View.VISIBLE);
        // A row with an empty key gets no click handler. That hides the action view and clears the
        // title's listener.
        ClickHandler clickHandler = !StringUtils.isEmpty(rowData.key)
                ? new ClickHandler(10, holder, rowData) : null;
        TextView actionView = holder.actionView;
        if (actionView != null) {
            actionView.setVisibility(clickHandler != null ? View.VISIBLE : View.GONE);
        }
        if (actionView != null) {
            actionView.setOnClickListener(clickHandler);
        }
        if (actionView != null) {
            AnimatorHelper.applyFocusAnimation(actionView);
        }
        TextView titleView = holder.titleView;
        titleView.setOnClickListener(clickHandler);
        AnimatorHelper.applyFocusAnimation(titleView);
        Context context = titleView.getContext();
        Intrinsics.b(context);
        // TV layout uses dp values scaled by density. For example, density 1.5 gives container
        // padding of 52, 12, 48 and 9 px.
        if (TvDragCallback.isTvDevice(context)) {
            float density = context.getResources().getDisplayMetrics().density;
            ViewParent crawlY = titleView.getParent();
            View container = crawlY instanceof View ? (View) crawlY : null;
            if (container != null) {
                container.setPadding(
                        (int) (35.0f * density),
                        (int) (8 * density),
                        (int) (32 * density),
                        (int) (6 * density));
            }
            titleView.setTextSize(21.0f);
            // On TV the title never takes focus; the action view keeps the focus highlight.
            titleView.setFocusable(false);
            titleView.setFocusableInTouchMode(false);
            if (actionView != null) {
                actionView.setTextSize(15.0f);
                int hPadding = (int) (22 * density);
                actionView.setPadding(hPadding, 0, hPadding, 0);
                MaterialButton seeAllButton = actionView instanceof MaterialButton
                        ? (MaterialButton) actionView : null;
                if (seeAllButton != null) {
                    // Layout params are replaced only when the height differs, so an unchanged
                    // button doesn't request layout on every bind.
                    int currentHeight = seeAllButton.getLayoutParams().height;
                    int desiredHeight = (int) (48 * density);
                    if (currentHeight != desiredHeight) {
                        ViewGroup.LayoutParams params = seeAllButton.getLayoutParams();
                        params.height = desiredHeight;
                        seeAllButton.setLayoutParams(params);
                    }
                    seeAllButton.setCornerRadius((int) (24 * density));
                    // The icon size reuses the 22 dp horizontal padding value.
                    seeAllButton.setIconSize(hPadding);
                    seeAllButton.setIconPadding((int) (6 * density));
                }
                TvFocusHelper.applyFocusHighlightWithRadius(
                        TvFocusHelper.instance, actionView, 24.0f, true, 8);
            }
        }
        // A row that has not started and whose first item has id -1 shows those items through
        // bindInnerRow while startLoading launches its load job. It skips the remaining branches.
        if (!rowData.started
                && !rowData.items.isEmpty()
                && ((TmdbMovie) rowData.items.get(0)).getId() == -1) {
            bindInnerRow(holder, rowData);
            startLoading(rowData);
            return;
        }
        RecyclerAdapter nestedAdapter = rowData.nestedAdapter;
        FrameLayout frame = holder.frame;
        if (nestedAdapter != null) {
            frame.setVisibility(View.GONE);
            RecyclerView recycler = holder.recycler;
            recycler.setVisibility(View.VISIBLE);
            Context recyclerContext = recycler.getContext();
            // Padding and the drawing-order callback are applied once per RecyclerView, marked by
            // the tv_tile_padding_applied tag: 32 dp on the sides and 8 dp at the bottom. Unlike
            // bindInnerRow, this step has no TV check.
            if (recycler.getTag(R.id.tv_tile_padding_applied) == null) {
                recycler.setTag(R.id.tv_tile_padding_applied, Boolean.TRUE);
                float density = recyclerContext.getResources().getDisplayMetrics().density;
                recycler.setClipToPadding(false);
                int hOverscan = (int) (32.0f * density);
                recycler.setPadding(hOverscan, 0, hOverscan, (int) (8 * density));
                recycler.setChildDrawingOrderCallback(new TouchExplorationListener(holder, 27));
            }
            RecyclerView.Adapter currentAdapter = recycler.getAdapter();
            RecyclerAdapter expectedAdapter = rowData.nestedAdapter;
            if (currentAdapter != expectedAdapter) {
                recycler.setAdapter(expectedAdapter);
                return;
            }
            return;
        }
        if (rowData.customView != null) {
            holder.recycler.setVisibility(View.GONE);
            frame.setVisibility(View.VISIBLE);
            View view = rowData.customView;
            Intrinsics.b(view);
            // A View can have only one parent, so it is detached from any earlier parent before
            // being added. The frame is emptied first so it holds just this view.
            if (view.getParent() != frame) {
                ViewParent parent = view.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup != null) {
                    parentGroup.removeView(view);
                }
                frame.removeAllViews();
                frame.addView(view);
            }
            Context viewContext = holder.itemView.getContext();
            Intrinsics.d(viewContext, "getContext(...)");
            // On TV the custom view and the frame don't take focus themselves, but they let their
            // children take it first.
            if (TvDragCallback.isTvDevice(viewContext)) {
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (viewGroup != null) {
                    viewGroup.setDescendantFocusability(
                            ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
                frame.setFocusable(false);
                frame.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                return;
            }
            return;
        }
        // Empty rows hide both the list and the frame, leaving only the header.
        if (rowData.items.isEmpty()) {
            holder.recycler.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
        } else {
            bindInnerRow(holder, rowData);
        }
    }

    public final RowViewHolder inflateRow(ViewGroup p) {
        Intrinsics.e(p, "p");
        LayoutInflater from = LayoutInflater.from(p.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View inflate =
                from.inflate(R.layout.item_row, p, false);
        Intrinsics.d(inflate, "inflate(...)");
        ViewTypePool pool = this.state;
        return new RowViewHolder(inflate, pool);
    }

    /**
     * Only one prefetch runs per adapter: any previous job is cancelled before a new
     * PosterPrefetcher is launched in the given scope.
     */
    public final void launchJob(CoroutineScope scope) {
        Job previous = this.job;
        if (previous != null) {
            previous.cancel(null);
        }
        this.job = CoroutineLauncher.launch(
                scope,
                null,
                new PosterPrefetcher(this, null),
                3
        );
    }
}
