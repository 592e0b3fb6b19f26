/*
 * Inflates the attributions screen's layout and keeps its root and back button, looked up once by
 * id when the binding is built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.valvanix.playerz.R;

/** View binding of the attributions screen (layout activity_attributions). */
public final class AttributionsBinding {
    public final CoordinatorLayout root;
    public final ImageView backButton;

    private AttributionsBinding(CoordinatorLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
    }

    public static AttributionsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach root itself, such as
        // by setting it as the content view.
        return new AttributionsBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_attributions, null, false));
    }
}
