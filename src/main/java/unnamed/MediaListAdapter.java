/*
 * One adapter class serving three list layouts, chosen by the constructor through viewType: 0 is
 * movie posters with a click callback, 1 is server rows owned by an ActionLambda, and 2 is the
 * saved-list grid owned by MyListActivity with a selection mode. h inflates and sets up the item
 * view for the layout, g binds an item to its holder, and i cancels poster work when a holder is
 * released. Posters in layouts 0 and 2 first show an animated shimmer placeholder. A cached bitmap
 * is shown at once; otherwise a coroutine job loads it and is kept on the holder so a later bind
 * or release can cancel it. The "show_poster_meta" preference controls the rating and year labels
 * in both poster layouts.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbMovie;
import org.valvanix.playerz.ui.MyListActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

// viewType 0: movie posters, 1: server rows, 2: saved list grid
public final class MediaListAdapter extends P30 {

    /**
     * Fixed at construction. g and h treat any value other than 0 or 1 as layout 2.
     */
    public final int viewType;

    /**
     * TmdbMovie elements for layouts 0 and 2, and ServerRow elements for layout 1.
     */
    public List items;

    /**
     * A wz click callback for layout 0, an ActionLambda for layout 1, and a MyListActivity for
     * layout 2, which g casts back to read the selection state.
     */
    public final Object owner;

    public MediaListAdapter(ActionLambda lambda) {
        viewType = 1;
        items = hu.k;
        this.owner = lambda;
        j();
    }

    @Override
    public final int a() {
        // The count is the item list size whatever the layout.
        if (viewType == 0) {
            return this.items.size();
        } else if (viewType == 1) {
            return this.items.size();
        }
        return this.items.size();
    }

    @Override
    public long b(int position) {
        if (viewType == 1) {
            // Stable id built from the source index and the sub index
            ServerRow row = (ServerRow) this.items.get(position);
            // Example: sourceIndex 2 with subIndex -1 gives 0x2FFFFFFFF. The mask stops a negative
            // subIndex from sign-extending over the sourceIndex bits.
            return (long) row.sourceIndex << 32 | ((long) row.subIndex & 0xFFFFFFFFL);
        }
        // Layouts 0 and 2 use the inherited id.
        return super.b(position);
    }

    @Override
    public final void g(m40 vh, int position) {
        if (viewType == 0) {
            MovieViewHolder _movieViewHolder = (MovieViewHolder) vh;
            TmdbMovie _movie = (TmdbMovie) this.items.get(position);
            int movieId = _movie.getId();
            ProgressBar shimmer = _movieViewHolder.progress;
            AnimatorHelper.bindProgress(shimmer, movieId);
            // The holder may be reused for another movie, so its earlier poster job is cancelled
            // before the new bind.
            Job posterJob = _movieViewHolder.posterJob;
            if (posterJob != null) posterJob.cancel(null);
            String title = _movie.getTitle();
            TextView titleTv = _movieViewHolder.title;
            titleTv.setText(title);
            View itemView = _movieViewHolder.a;

            Context context0 = itemView.getContext();
            CG.d(context0, "getContext(...)");
            SharedPreferences pref = context0.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
            CG.d(pref, "getSharedPreferences(...)");
            // Rating and year are shown unless the preference is explicitly set to false.
            boolean showMeta = pref.getBoolean("show_poster_meta", true);

            // Rating
            int ratingVisible = (showMeta && _movie.getVoteAverage() > 0.0) ? View.VISIBLE : View.GONE;
            TextView ratingTv = _movieViewHolder.rating;
            ratingTv.setVisibility(ratingVisible);
            if (ratingTv.getVisibility() == View.VISIBLE) {
                // Locale.US keeps the decimal point a dot, so 7.46 is shown as "7.5" whatever the
                // device locale.
                ratingTv.setText(String.format(Locale.US, "%.1f", (Object[]) new Double[]{_movie.getVoteAverage()}));
            }

            // Year
            int yearVisible = (showMeta && !StringsKt.isBlank(_movie.getYear())) ? View.VISIBLE : View.GONE;
            TextView yearTv = _movieViewHolder.year;
            yearTv.setVisibility(yearVisible);
            if (yearTv.getVisibility() == View.VISIBLE) {
                yearTv.setText(_movie.getYear());
            }

            // Meta container
            int metaVisible;
            // The meta container is hidden only when both the rating and the year are hidden.
            if (ratingTv.getVisibility() != View.VISIBLE && yearTv.getVisibility() != View.VISIBLE) {
                metaVisible = View.GONE;
            } else {
                metaVisible = View.VISIBLE;
            }
            View metaContainer = _movieViewHolder.meta;
            metaContainer.setVisibility(metaVisible);

            AnimatorHelper.placeProgress(metaContainer, shimmer, 5.0f, 2.0f);

            ImageView poster = _movieViewHolder.poster;
            // Clears alpha, scale and running animations that a previous bind may have left on the
            // reused view, then shows the shimmer placeholder.
            poster.animate().cancel();
            poster.setAlpha(1.0f);
            poster.setScaleX(1.0f);
            poster.setScaleY(1.0f);
            poster.setImageResource(R.drawable.shimmer_placeholder);
            Drawable shimmerDr = poster.getDrawable();
            AnimationDrawable ad = shimmerDr instanceof AnimationDrawable ? (AnimationDrawable) shimmerDr : null;
            // Started only when the placeholder resolves to an AnimationDrawable.
            if (ad != null) ad.start();

            itemView.setOnClickListener(new ClickHandler2(_movieViewHolder, this, _movie, 4));

            CoroutineScope3 scope = IntentUtils.scope;
            AnimatorHelper.setFocusAction(itemView, new ViewActionFunction(6, _movieViewHolder, _movie));

            // Poster URL
            String path = _movie.getPosterUrl();
            // With no poster URL, layout 0 leaves the shimmer showing, unlike layout 2, which
            // clears it.
            if (path != null) {
                ImageCache cache = ImageCache.INSTANCE;
                // A cache hit is set synchronously; a miss records the path on the view as its tag
                // and starts a BitmapLoader job stored on the holder.
                Bitmap cached = (Bitmap) ImageCache.bitmaps.get(path);
                if (cached != null) {
                    poster.setImageBitmap(cached);
                } else {
                    poster.setTag(path);
                    _movieViewHolder.posterJob = BJ.o(
                        QK0.a(YL.a),
                        null,
                        new BitmapLoader(path, _movieViewHolder, null),
                        3);
                }
            }
            return;
        }

        if (viewType == 1) {
            ServerRowViewHolder h = (ServerRowViewHolder) vh;
            ServerRow row = (ServerRow) this.items.get(position);
            // Server row: the number badge uses the red circle when the row is selected and the
            // dark gray circle otherwise.
            h.number.setText(String.valueOf(row.number));
            h.number.setBackgroundResource(row.selected ? R.drawable.circle_red : R.drawable.circle_dark_gray);
            h.name.setText(row.name);
            TextView qualityView = h.quality;
            String quality = row.quality;
            qualityView.setText(quality);
            qualityView.setVisibility(StringsKt.isBlank(quality) ? View.GONE : View.VISIBLE);
            // 0 is View.VISIBLE, so the indicator shows only on the selected row.
            int checkVisible = row.selected ? 0 : View.GONE;
            h.selectedIndicator.setVisibility(checkVisible);
            View itemView = h.a;
            itemView.setSelected(row.selected);
            // A click passes this row to ClickHandler variant 11.
            itemView.setOnClickListener(new ClickHandler(11, this, row));
            return;
        }

        // Layout 2 (saved list): the same poster steps as layout 0, plus selection styling read
        // from the owning MyListActivity.
        ListViewHolder holder = (ListViewHolder) vh;
        TmdbMovie movie = (TmdbMovie) this.items.get(position);
        int movieId = movie.getId();
        ProgressBar shimmer = holder.progress;
        AnimatorHelper.bindProgress(shimmer, movieId);
        AnimatorHelper.placeProgress(holder.meta, shimmer, 4.0f, 2.0f);
        Job posterJob = holder.posterJob;
        if (posterJob != null) posterJob.cancel(null);

        String title = movie.getTitle();
        holder.title.setText(title);
        Context ctx = holder.a.getContext();
        CG.d(ctx, "getContext(...)");
        SharedPreferences valvanixPref = ctx.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        CG.d(valvanixPref, "getSharedPreferences(...)");
        boolean showPref = valvanixPref.getBoolean("show_poster_meta", true);
        TextView yearView = holder.year;
        if (!showPref || StringsKt.isBlank(movie.getYear())) {
            yearView.setVisibility(View.GONE);
        } else {
            yearView.setText(movie.getYear());
            yearView.setVisibility(View.VISIBLE);
        }
        TextView ratingView = holder.rating;
        if (showPref && movie.getVoteAverage() > 0.0) {
            ratingView.setText(String.format(Locale.US, "%.1f", (Object[]) new Double[]{movie.getVoteAverage()}));
            ratingView.setVisibility(View.VISIBLE);
        } else {
            ratingView.setVisibility(View.GONE);
        }

        // Example: id 550 with media type "movie" gives "550_movie", the form looked up in
        // owner.selectedKeys.
        String compositeKey = movie.getId() + "_" + movie.getMediaType();
        MyListActivity owner = (MyListActivity) this.owner;
        boolean selectionOn = owner.selectionMode;
        View badgeView = holder.selectionOverlay;
        View container = holder.container;
        // In selection mode, a selected item shows a check on a red oval at full alpha. An
        // unselected item shows an empty ring with a 2 dp white stroke (6 px at density 3.0) and
        // is dimmed to 0.6.
        if (selectionOn) {
            badgeView.setVisibility(View.VISIBLE);
            boolean isSelected = owner.selectedKeys.contains(compositeKey);
            ImageView badge = holder.checkIcon;
            if (isSelected) {
                badge.setImageResource(R.drawable.ic_check);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL); // value = 1
                shape.setColor(kl.a(container.getContext(), R.color.valvanix_red));
                badge.setBackground(shape);
                container.setAlpha(1.0f);
            } else {
                badge.setImageDrawable(null);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setStroke((int)(2 * container.getResources().getDisplayMetrics().density), -1);
                badge.setBackground(shape);
                container.setAlpha(0.6f);
            }
        } else {
            badgeView.setVisibility(View.GONE);
            container.setAlpha(1.0f);
        }

        ImageView poster = holder.poster;
        poster.animate().cancel();
        poster.setAlpha(1.0f);
        poster.setScaleX(1.0f);
        poster.setScaleY(1.0f);
        poster.setImageResource(R.drawable.shimmer_placeholder);
        Drawable shimmerDrawable = poster.getDrawable();
        AnimationDrawable animation = shimmerDrawable instanceof AnimationDrawable ? (AnimationDrawable) shimmerDrawable : null;
        if (animation != null) animation.start();

        String url = movie.getPosterUrl();
        if (url != null) {
            ImageCache cache = ImageCache.INSTANCE;
            Bitmap cached = (Bitmap) ImageCache.bitmaps.get(url);
            if (cached != null) {
                poster.setImageBitmap(cached);
            } else {
                poster.setTag(url);
                // Unlike layout 0, the poster is made fully transparent while its bitmap loads.
                poster.setAlpha(0.0f);
                holder.posterJob = BJ.o(
                    QK0.a(YL.a),
                    null,
                    new LoadBitmapIntoViewCoroutine(holder, url, null),
                    3);
            }
        } else {
            // With no URL, the shimmer placeholder is removed, leaving the poster empty.
            poster.setImageDrawable(null);
        }
    }

    @Override
    public final m40 h(ViewGroup parent, int viewType) {
        if (this.viewType == 0) {
            CG.e(parent, "p");
            Context ctx = parent.getContext();
            View itemView = LayoutInflater.from(ctx).inflate(R.layout.item_poster, parent, false);

            // Extra padding on TV devices
            Context contextForDensity = itemView.getContext();
            CG.d(contextForDensity, "getContext(...)");
            boolean isTv = TvDragCallback.isTvDevice(contextForDensity);
            // TV devices get 5 dp of padding on every side, for example 10 px at density 2.0.
            if (isTv) {
                float density = itemView.getContext().getResources().getDisplayMetrics().density;
                int paddingDp = (int)(5.0f * density);
                itemView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            }

            TvFocusHelper.setupFocus(TvFocusHelper.instance, itemView, 0.0f, false, 14);
            return new MovieViewHolder(itemView);
        }
        if (this.viewType == 1) {
            CG.e(parent, "parent");
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_row, parent, false);
            TvFocusHelper helper = TvFocusHelper.instance;
            CG.b(itemView);
            // Server rows pass 10.0f and 8 to setupFocus, where the poster layouts pass 0.0f and
            // 14.
            TvFocusHelper.setupFocus(helper, itemView, 10.0f, false, 8);
            return new ServerRowViewHolder(itemView);
        }
        CG.e(parent, "parent");
        Context p = parent.getContext();
        View view = LayoutInflater.from(p).inflate(R.layout.item_grid_movie, parent, false);

        // Extra padding on TV devices
        Context ctx = view.getContext();
        CG.d(ctx, "getContext(...)");
        if (TvDragCallback.isTvDevice(ctx)) {
            float density = view.getContext().getResources().getDisplayMetrics().density;
            int pad = (int)(5.0f * density);
            view.setPadding(pad, pad, pad, pad);
        }

        TvFocusHelper.setupFocus(TvFocusHelper.instance, view, 0.0f, false, 14);
        return new ListViewHolder(this, view);
    }

    @Override
    public void i(m40 holder) {
        if (this.viewType == 0) {
            MovieViewHolder _movieViewHolder = (MovieViewHolder) holder;
            CG.e(_movieViewHolder, "h");
            Job posterJob = _movieViewHolder.posterJob;
            if (posterJob != null) posterJob.cancel(null);
            _movieViewHolder.posterJob = null;
            _movieViewHolder.poster.animate().cancel();
            return;
        } else if (this.viewType == 2) {
            ListViewHolder holder1 = (ListViewHolder) holder;
            CG.e(holder1, "holder");
            Job posterJob = holder1.posterJob;
            if (posterJob != null) posterJob.cancel(null);
            holder1.posterJob = null;
            holder1.poster.animate().cancel();
        }
    }

    /**
     * Layout 2; items must be non-null.
     */
    public MediaListAdapter(MyListActivity activity, List items) {
        viewType = 2;
        CG.e(items, "items");
        this.owner = activity;
        this.items = items;
    }

    /**
     * Layout 0 with a click callback that is already a wz.
     */
    public MediaListAdapter(List items, wz onClick) {
        viewType = 0;
        CG.e(items, "items");
        this.items = items;
        this.owner = onClick;
    }

    /**
     * For Kotlin callers, whose lambdas are Function1 but not wz: the click reaches ClickHandler2
     * as a wz, so a plain Function1 is wrapped in one that calls it.
     */
    public MediaListAdapter(List items, Function1<? super TmdbMovie, ?> onClick) {
        viewType = 0;
        CG.e(items, "items");
        this.items = items;
        this.owner = onClick instanceof wz ? (wz) onClick : (wz) (item -> onClick.invoke((TmdbMovie) item));
    }

    /** For Kotlin callers whose click callback also takes the item's media type. */
    public MediaListAdapter(List items, Function2<? super TmdbMovie, ? super String, ?> onClick) {
        this(items, (Function1<TmdbMovie, Object>) movie -> onClick.invoke(movie, movie.getMediaType()));
    }
}
