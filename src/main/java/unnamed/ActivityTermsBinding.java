/*
 * Inflates the terms layout without a parent and resolves its Accept button once, in the private
 * constructor that only inflate reaches. The cast requires the layout's root to be a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import org.valvanix.playerz.R;

/** View binding of the terms screen (layout activity_terms). */
public final class ActivityTermsBinding {
    public final LinearLayout root;
    public final MaterialButton acceptButton;

    private ActivityTermsBinding(LinearLayout root) {
        this.root = root;
        acceptButton = root.findViewById(R.id.acceptButton);
    }

    public static ActivityTermsBinding inflate(LayoutInflater inflater) {
        return new ActivityTermsBinding((LinearLayout) inflater.inflate(R.layout.activity_terms, null, false));
    }
}
