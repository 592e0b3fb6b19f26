package unnamed;

import android.view.View;
import android.widget.TextView;

import org.valvanix.playerz.R;

/** One row of the player's server list (layout item_server_row): number, name, quality, selection mark. */
public final class ServerRowViewHolder extends m40 {
    public final TextView number;
    public final TextView name;
    public final TextView quality;
    public final View selectedIndicator;

    public ServerRowViewHolder(View view) {
        super(view);
        this.number = view.findViewById(R.id.serverNumber);
        this.name = view.findViewById(R.id.serverName);
        this.quality = view.findViewById(R.id.serverQuality);
        this.selectedIndicator = view.findViewById(R.id.serverSelected);
    }
}
