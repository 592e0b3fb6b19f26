package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.MyListActivity;

import kotlinx.coroutines.Job;

/**
 * One poster tile of the saved-list grid (MediaListAdapter, layout item_grid_movie): poster,
 * title, watch progress, rating/year meta and the selection badge.
 */
public final class ListViewHolder extends m40 {
    public final MediaListAdapter adapter;
    public final View container;
    public final ImageView poster;
    public final TextView title;
    public final TextView rating;
    public final TextView year;
    public final ProgressBar progress;
    public final View meta;
    public final View selectionOverlay;
    public final ImageView checkIcon;
    /** The poster load started at the last bind, or null. */
    public Job posterJob;

    public ListViewHolder(MediaListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.container = view.findViewById(R.id.container);
        this.poster = view.findViewById(R.id.poster);
        this.title = view.findViewById(R.id.title);
        this.rating = view.findViewById(R.id.rating);
        this.year = view.findViewById(R.id.year);
        this.progress = view.findViewById(R.id.progress);
        this.meta = view.findViewById(R.id.meta);
        this.selectionOverlay = view.findViewById(R.id.selectionOverlay);
        this.checkIcon = view.findViewById(R.id.checkIcon);
        // A tap selects the title, or opens it; a long press shows the title's options.
        view.setOnClickListener(new ClickHandler2(this, adapter, (MyListActivity) adapter.owner, 6));
        AnimatorHelper.setFocusAction(view, new UiAction(this, adapter.owner, adapter, 4));
    }

    /** The poster, the view the poster load tags with its URL. */
    public ImageView getImageView() {
        return poster;
    }

    /** The adapter position, -1 when there is none. */
    public int position() {
        return b();
    }
}
