package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * androidx.viewbinding.ViewBindings.findChildViewById: looks the id up in each direct child of the
 * root (and below), never in the root itself. Returns null when the root is not a ViewGroup or no
 * child holds the id. Generated view bindings use it for views inside an included layout.
 */
public class ViewLookup {

    protected ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
