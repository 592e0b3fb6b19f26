package unnamed;

import android.view.View;

/** What RecyclerView's bounds check asks a layout manager: the children and the space they fill. */
public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getChildCount();

    int getAvailableSpace();

    int getTopWithMargin(View child);

    int getBottomWithMargin(View child);
}
