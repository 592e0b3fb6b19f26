/*
 * Binds a list of cast members to inflated rows that show each member's name, character and photo.
 * onCreateViewHolder inflates a row and, only when a click callback is given, makes it clickable
 * with a press animation, a focus highlight, extra padding on TV devices and a click handler.
 * onBindViewHolder cancels the holder's earlier load job and shows an animated placeholder. It
 * then shows a default icon, a bitmap already in the static cache, or starts a background load
 * keyed by the image URL. onViewRecycled cancels and drops the job, so a recycled row holds none.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.valvanix.playerz.R;
import org.valvanix.playerz.api.CastMember;
import org.valvanix.playerz.api.TmdbImages;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;

public final class CastAdapter extends RecyclerAdapter {
    /**
     * Backing list; its size is the item count, and each bound position indexes straight into it.
     */
    public final List cast;
    /**
     * May be null, in which case rows get no click handler, press animation or focus highlight.
     */
    public final Function1 onItemClick;
    /**
     * Static, so one URL-to-bitmap map is shared by every adapter instance; when binding finds the
     * URL here it shows the bitmap at once and launches no job.
     */
    public static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap();

    @Override // unnamed.RecyclerAdapter
    public final int getItemCount() {
        return this.cast.size();
    }

    public CastAdapter(List cast, Function1<? super CastMember, ?> onItemClick) {
        Intrinsics.checkNotNullParameter(cast, "cast");
        this.cast = cast;
        this.onItemClick = onItemClick;
    }

    @Override // unnamed.RecyclerAdapter
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        String str;
        CastViewHolder holder = (CastViewHolder) viewHolderBase;
        CastMember member = (CastMember) this.cast.get(i);
        // A holder is reused across positions, so any load still running for its previous member
        // is cancelled before the new member is bound.
        Job coroutineJob = holder.loadJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        String name = member.getName();
        holder.nameView.setText(name);
        String character = member.getCharacter();
        holder.characterView.setText(character);
        ImageView imageView = holder.photoView;
        imageView.setImageResource(R.drawable.shimmer_placeholder);
        Drawable drawable = imageView.getDrawable();
        // The placeholder is only animated when the resource yields an AnimationDrawable; any
        // other drawable is shown as is.
        AnimationDrawable animationDrawable = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        String profilePath = member.getProfilePath();
        // Null, blank and the literal text "null" all count as no photo; for example a path of
        // "null" falls through to the tinted account icon.
        if (profilePath == null || StringUtils.isBlank(profilePath) || profilePath.equals("null")) {
            str = null;
        } else {
            str = profilePath;
        }
        if (str == null) {
            imageView.setImageResource(R.drawable.ic_account);
            imageView.setImageTintList(ColorStateList.valueOf(ColorResolver.resolveColor(imageView.getContext(), R.color.text_tertiary)));
        } else {
            // Clears any tint left on this holder from an earlier icon bind, so the photo shows in
            // its own colors.
            imageView.setImageTintList(null);
            String url = TmdbImages.INSTANCE.url(str, "w185");
            // A null URL leaves the shimmer placeholder in place, with no load started.
            if (url != null) {
                Bitmap bitmap = (Bitmap) bitmapCache.get(url);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setTag(url);
                    // Reading the static field forces class initialization.
                    DispatcherBase defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                    // The job is stored on the holder so the next bind or onViewRecycled can
                    // cancel it.
                    holder.loadJob = CoroutineLauncher.launch(ScopeFactory.createScope(DispatchersIo.INSTANCE), null, new CastAdapter$ImageLoadJob(url, holder, null), 3);
                }
            }
        }
    }

    @Override // unnamed.RecyclerAdapter
    public final ViewHolderBase onCreateViewHolder(ViewGroup p, int i) {
        Intrinsics.checkNotNullParameter(p, "p");
        View view = LayoutInflater.from(p.getContext()).inflate(R.layout.item_cast, p, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        CastViewHolder holder = new CastViewHolder(view);
        if (this.onItemClick != null) {
            view.setClickable(true);
            AnimatorHelper.attachPressAnimation(view);
            Context context = p.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            if (TvDragCallback.isTvDevice(context)) {
                // Six density-independent pixels converted to pixels and truncated; for example
                // density 2.75 gives 16.5, cast to 16.
                int padding = (int) (p.getContext().getResources().getDisplayMetrics().density * 6.0f);
                view.setPadding(padding, padding, padding, padding);
            }
            TvFocusHelper.setupFocusHighlight(TvFocusHelper.instance, view, 12.0f, false, 12);
            view.setOnClickListener(new ClickHandler(1, holder, this));
        }
        return holder;
    }

    @Override // unnamed.RecyclerAdapter
    public final void onViewRecycled(ViewHolderBase viewHolderBase) {
        CastViewHolder holder = (CastViewHolder) viewHolderBase;
        Intrinsics.checkNotNullParameter(holder, "h");
        Job coroutineJob = holder.loadJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        holder.loadJob = null;
    }
}
