package unnamed;

import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import org.valvanix.playerz.R;

/**
 * View binding of the force-update screen (activity_force_update). button and downloadButton are
 * the one download button, under the two names its callers use.
 */
public final class ForceUpdateBinding {
    public final ScrollView root;
    public final TextView updateMessage;
    public final MaterialButton downloadButton;
    public final MaterialButton button;

    private ForceUpdateBinding(ScrollView root) {
        this.root = root;
        this.updateMessage = root.findViewById(R.id.updateMessage);
        this.downloadButton = root.findViewById(R.id.downloadButton);
        this.button = this.downloadButton;
    }

    public static ForceUpdateBinding inflate(LayoutInflater inflater) {
        return new ForceUpdateBinding((ScrollView) inflater.inflate(R.layout.activity_force_update, null, false));
    }
}
