package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.valvanix.playerz.R;

import kotlinx.coroutines.Job;

/** One poster of a horizontal title row (MediaListAdapter type 0, layout item_poster). */
public final class MovieViewHolder extends m40 {
    public final ImageView poster;
    public final TextView title;
    public final TextView rating;
    public final TextView year;
    public final View meta;
    public final ProgressBar progress;
    /** The poster load started at the last bind, or null. */
    public Job posterJob;

    public MovieViewHolder(View view) {
        super(view);
        this.poster = view.findViewById(R.id.poster);
        this.title = view.findViewById(R.id.title);
        this.rating = view.findViewById(R.id.rating);
        this.year = view.findViewById(R.id.year);
        this.meta = view.findViewById(R.id.meta);
        this.progress = view.findViewById(R.id.progress);
    }

    /** The poster, under the name the poster loader (BitmapLoader) uses. */
    public ImageView getImage() {
        return poster;
    }
}
