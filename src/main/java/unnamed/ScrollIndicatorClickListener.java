package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** A tap on the "more below" arrow scrolls its list down one page. */
public final class ScrollIndicatorClickListener implements View.OnClickListener {
    public final View scrollView;
    public final int kind;

    public ScrollIndicatorClickListener(View scrollView, int kind) {
        this.scrollView = scrollView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ((NestedScrollView) scrollView).pageScroll(View.FOCUS_DOWN);
    }
}
