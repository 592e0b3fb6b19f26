package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.valvanix.playerz.R;

import kotlinx.coroutines.Job;

/**
 * One poster tile of MovieGridAdapter (layout item_grid_movie): poster, title, watch progress with
 * its overlay, and the optional rating/year meta and selection badge. The optional views are null
 * when the layout leaves them out.
 */
public final class ImageViewHolder extends m40 {
    public final ImageView posterView;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final View posterOverlay;
    public final TextView ratingView;
    public final TextView yearView;
    public final View gradientOverlay;
    public final View checkBadge;
    public final ImageView checkIcon;
    /**
     * The poster load started at the last bind, or null; the adapter cancels it on rebind and recycle.
     */
    public Job loadJob;

    public ImageViewHolder(View itemView) {
        super(itemView);
        this.posterView = itemView.findViewById(R.id.poster);
        this.titleView = itemView.findViewById(R.id.title);
        this.progressBar = itemView.findViewById(R.id.progress);
        this.posterOverlay = itemView.findViewById(R.id.meta);
        this.ratingView = itemView.findViewById(R.id.rating);
        this.yearView = itemView.findViewById(R.id.year);
        this.gradientOverlay = itemView.findViewById(R.id.gradientOverlay);
        this.checkBadge = itemView.findViewById(R.id.selectionOverlay);
        this.checkIcon = itemView.findViewById(R.id.checkIcon);
    }

    /**
     * The poster view (posterView), the one the poster load tags with its URL.
     */
    public final ImageView getImageView() {
        return this.posterView;
    }
}
