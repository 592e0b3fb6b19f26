/*
 * Accessibility delegate for a RecyclerView that passes event population, node-info setup and
 * action handling on to the view's layout manager through U, V and i0. Each path first runs the
 * base behaviour. It skips the layout manager when recyclerView.N() is true or when no layout
 * manager is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends L0
{
    public final RecyclerView recyclerView;
    public final n40 itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
        n40 itemDelegate = ((RecyclerViewAccessibilityDelegate)this).itemDelegate;
        if (itemDelegate != null) {
            this.itemDelegate = itemDelegate;
        }
        else {
            this.itemDelegate = new n40(this);
        }
    }

    @Override
    public final void c(View host, AccessibilityEvent event)
    {
        super.c(host, event);
        if ((host instanceof RecyclerView) && !recyclerView.N()) {
            RecyclerView hostView = (RecyclerView)host;
            if (hostView.getLayoutManager() != null) {
                hostView.getLayoutManager().U(event);
            }
        }
    }

    @Override
    public void d(View host, Y0 info)
    {
        // Base initialisation runs on info.a before the layout manager adds its own details to the
        // same node.
        a.onInitializeAccessibilityNodeInfo(host, info.a);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.N() || recyclerView.getLayoutManager() == null) {
            return;
        }
        X30 layout = recyclerView.getLayoutManager();
        RecyclerView rv = layout.b;
        // The m and r0 arguments come from the layout manager's own RecyclerView, not from the
        // host view.
        layout.V(rv.m, rv.r0, info);
    }

    @Override
    public final boolean g(View host, int action, Bundle args)
    {
        // An action that the base delegate handles returns true without consulting the layout
        // manager.
        if (super.g(host, action, args)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.N() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        X30 layout = recyclerView.getLayoutManager();
        RecyclerView rv = layout.b;
        return layout.i0(rv.m, rv.r0, action, args);
    }
}
