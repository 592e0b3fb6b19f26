package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.valvanix.playerz.R;

import kotlinx.coroutines.Job;

/**
 * One cast member row of CastAdapter (layout item_cast): photo, actor name and character.
 */
public final class CastViewHolder extends ViewHolderBase {
    public final ImageView photoView;
    public final TextView nameView;
    public final TextView characterView;
    /**
     * The photo load started at the last bind, or null; the adapter cancels it on rebind and recycle.
     */
    public Job loadJob;

    public CastViewHolder(View itemView) {
        super(itemView);
        this.photoView = itemView.findViewById(R.id.castPhoto);
        this.nameView = itemView.findViewById(R.id.castName);
        this.characterView = itemView.findViewById(R.id.castCharacter);
    }
}
