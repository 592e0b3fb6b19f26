package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.TmdbMovie;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleOwner;

public final class MovieGridAdapter extends RecyclerAdapter {
    public static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap();
    public final List items;
    public final ValueCallback onItemClick;
    public final Callback selectionMode;
    public final ValueCallback isItemSelected;
    public final ValueCallback onItemLongClick;
    public final boolean selectable;
    public final ValueCallback onItemSelect;

    public MovieGridAdapter(ArrayList items, ItemCallback onItemClick, LayoutGenerationSupplier selectionMode, ItemCallback isItemSelected, ItemCallback onItemLongClick, boolean selectable, ItemCallback onItemSelect) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.onItemClick = onItemClick;
        this.selectionMode = selectionMode;
        this.isItemSelected = isItemSelected;
        this.onItemLongClick = onItemLongClick;
        this.selectable = selectable;
        this.onItemSelect = onItemSelect;
        initialize();
    }

    @Override // unnamed.RecyclerAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // unnamed.RecyclerAdapter
    public final long getItemId(int position) {
        TmdbMovie tmdbMovie = (TmdbMovie) this.items.get(position);
        if (tmdbMovie.getId() == -1) {
            return position + Long.MIN_VALUE;
        }
        return (((long) tmdbMovie.getId()) * 31) + (Intrinsics.areEqual(tmdbMovie.getMediaType(), "") ? 1L : 0L);
    }

    @Override // unnamed.RecyclerAdapter
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        TmdbMovie tmdbMovie = (TmdbMovie) this.items.get(position);
        AnimatorHelper.setProgressValue(imageViewHolder.progressBar, tmdbMovie.getId());
        AnimatorHelper.applyPulse(imageViewHolder.posterOverlay, imageViewHolder.progressBar, 4.0f, 2.0f);
        View itemView = imageViewHolder.itemView;
        View checkBadge = imageViewHolder.checkBadge;
        if (((Boolean) this.selectionMode.invoke()).booleanValue()) {
            if (checkBadge != null) {
                checkBadge.setVisibility(0);
            }
            boolean selected = ((Boolean) this.isItemSelected.invoke(tmdbMovie)).booleanValue();
            ImageView checkIcon = imageViewHolder.checkIcon;
            if (checkIcon != null) {
                checkIcon.setImageResource(selected ? R.drawable.ic_check : 0);
            }
            if (checkIcon != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(1);
                gradientDrawable.setColor(selected ? ColorResolver.resolveColor(itemView.getContext(), R.color.valvanix_red) : Color.parseColor("#66000000"));
                checkIcon.setBackground(gradientDrawable);
            }
            itemView.setAlpha(selected ? 1.0f : 0.7f);
        } else {
            if (checkBadge != null) {
                checkBadge.setVisibility(8);
            }
            itemView.setAlpha(1.0f);
        }
        imageViewHolder.titleView.setText(tmdbMovie.getTitle());
        Context context = itemView.getContext();
        Intrinsics.checkNotNull(context);
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        boolean showMeta = sharedPreferences.getBoolean("show_poster_meta", true);
        TextView ratingView = imageViewHolder.ratingView;
        TextView yearView = imageViewHolder.yearView;
        if (!showMeta || !(tmdbMovie.getVoteAverage() > 0.0d)) {
            if (ratingView != null) {
                ratingView.setVisibility(8);
            }
        } else {
            if (ratingView != null) {
                ratingView.setText(String.format(Locale.US, "", Arrays.copyOf(new Object[]{Double.valueOf(tmdbMovie.getVoteAverage())}, 1)));
            }
            if (ratingView != null) {
                ratingView.setVisibility(0);
            }
        }
        if (!showMeta || StringUtils.isBlank(tmdbMovie.getYear())) {
            if (yearView != null) {
                yearView.setVisibility(8);
            }
        } else {
            if (yearView != null) {
                yearView.setText(tmdbMovie.getYear());
            }
            if (yearView != null) {
                yearView.setVisibility(0);
            }
        }
        View gradientOverlay = imageViewHolder.gradientOverlay;
        if (gradientOverlay != null) {
            int overlayVisibility = 8;
            if ((ratingView != null && ratingView.getVisibility() == 0) || (yearView != null && yearView.getVisibility() == 0)) {
                overlayVisibility = 0;
            }
            gradientOverlay.setVisibility(overlayVisibility);
        }
        Job coroutineJob = imageViewHolder.loadJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        ImageView posterView = imageViewHolder.posterView;
        posterView.animate().cancel();
        posterView.setAlpha(1.0f);
        posterView.setScaleX(1.0f);
        posterView.setScaleY(1.0f);
        posterView.setImageResource(R.drawable.shimmer_placeholder);
        Drawable drawable = posterView.getDrawable();
        AnimationDrawable animationDrawable = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        // Waits on MovieClickListener (issue 14, not built yet):
        // itemView.setOnClickListener(new MovieClickListener(this, tmdbMovie, context, imageViewHolder, 0));
        CoroutineScope3 scope = IntentUtils.instance;
        // Waits on MovieListingOptions (not built yet):
        // AnimatorHelper.setLongClickHandler(itemView, new MovieLongClickListener(this, imageViewHolder, context, tmdbMovie));
        String posterUrl = tmdbMovie.getPosterUrl();
        if (posterUrl != null) {
            Bitmap bitmap = (Bitmap) bitmapCache.get(posterUrl);
            if (bitmap != null) {
                posterView.setImageBitmap(bitmap);
                return;
            }
            posterView.setTag(posterUrl);
            Context viewContext = itemView.getContext();
            LifecycleOwner lifecycleContext = viewContext instanceof LifecycleOwner ? (LifecycleOwner) viewContext : null;
            imageViewHolder.loadJob = lifecycleContext != null ? CoroutineLauncher.launch(LifecycleScopes.getLifecycleScope(lifecycleContext), null, new LoadImageJob(posterUrl, imageViewHolder, null), 3) : null;
        }
    }

    @Override // unnamed.RecyclerAdapter
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_movie, parent, false);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (TvDragCallback.isTvDevice(context)) {
            int density = (int) (5.0f * view.getContext().getResources().getDisplayMetrics().density);
            view.setPadding(density, density, density, density);
        }
        TvFocusHelper.applyFocusHighlightDefaults(TvFocusHelper.instance, view, 0.0f, false, 14);
        return new ImageViewHolder(view);
    }

    @Override // unnamed.RecyclerAdapter
    public final void onViewRecycled(ViewHolderBase holder) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Intrinsics.checkNotNullParameter(imageViewHolder, "");
        Job coroutineJob = imageViewHolder.loadJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        imageViewHolder.posterView.animate().cancel();
    }

    /** The grid's list was emptied (its placeholder tiles dropped): redraws the grid. */
    public final void clearItems() {
        notifyDataSetChanged();
    }

    /** count titles were appended to the list at start. */
    public final void notifyItemsInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
    }
}
