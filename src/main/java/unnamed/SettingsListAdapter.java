/*
 * List adapter for a track-settings sheet. Position 0 is a header that the subclass binds, and
 * each later position shows one track option from items, with a check mark when the player's
 * current track overrides select it. Subclasses supply the header binding and the onSelected
 * callback.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.valvanix.playerz.R;

public abstract class SettingsListAdapter extends RecyclerAdapter {
    public final SettingsDialog host;
    public List items = new ArrayList();

    public abstract void bindHeader(SettingsViewHolder holder);

    public abstract void onSelected(String language);

    public SettingsListAdapter(SettingsDialog host) {
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        // An empty list shows no rows, not even the header; otherwise the count is items plus one,
        // so 3 items give 4 rows.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(this.host.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new SettingsViewHolder(itemView);
    }

    public void bindItem(SettingsViewHolder viewHolder, int i) {
        PlayerRef player2 = this.host.player;
        // If the host has no player, the row is left unbound.
        if (player2 == null) {
            return;
        }
        if (i == 0) {
            bindHeader(viewHolder);
            return;
        }
        // Shifts by one for the header, so row 2 reads items[1].
        Object itemAtIdx = this.items.get(i - 1);
        NodeTable group = ((IndexedItem) itemAtIdx).item.trackGroup;
        // Checked only when the player holds an override for this track group and the item's
        // selected flag at its index is set. INVISIBLE (4) hides the check but keeps its space, so
        // the labels stay aligned.
        boolean isSelected = ((ExoPlayerInstance) player2).getTrackSelectionParameters().overrides.get(group) != null && ((IndexedItem) itemAtIdx).item.selected[((IndexedItem) itemAtIdx).index];
        viewHolder.textView.setText(((IndexedItem) itemAtIdx).tag);
        viewHolder.checkView.setVisibility(isSelected ? 0 : 4);
        viewHolder.itemView.setOnClickListener(new MovieClickListener(this, player2, group, (IndexedItem) itemAtIdx, 3));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int position) {
        bindItem((SettingsViewHolder) viewHolderBase, position);
    }
}
