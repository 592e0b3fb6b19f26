/*
 * When the view is attached, brings its fragment's state holder to the expected state and then
 * forces every pending effect in the container of the fragment's view to complete. Detaching does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final LayoutInflaterFactory owner;

    public ViewAttachListener(LayoutInflaterFactory owner, FragmentStateHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public final FragmentStateHolder holder;

    @Override
    public final void onViewAttachedToWindow(View view) {
        FragmentStateHolder stateHolder = this.holder;
        FragmentNode fragment = stateHolder.fragment;
        // The state move runs before the effects are completed, and the fragment is read from the
        // holder before that move.
        stateHolder.moveToExpectedState();
        EffectsController.getOrCreate((ViewGroup) fragment.view.getParent(), this.owner.manager.getEffectsFactory()).forceCompleteAll();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
