package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import org.valvanix.playerz.R;

/**
 * A row of the player's settings sub-list (media3-ui PlayerControlView.SubSettingViewHolder,
 * layout exo_styled_sub_settings_list_item): the label and the check mark of the selected row.
 */
public final class SettingsViewHolder extends ViewHolderBase {
    public final TextView textView;
    public final View checkView;

    public SettingsViewHolder(View itemView) {
        super(itemView);
        // Before API 26 a row is not focusable by default, so it is made focusable for D-pad use.
        if (Build.VERSION.SDK_INT < 26) {
            itemView.setFocusable(true);
        }
        this.textView = itemView.findViewById(R.id.exo_text);
        this.checkView = itemView.findViewById(R.id.exo_check);
    }
}
