/*
 * SeekBar whose extra drawable, held by a p5 helper, is kept in step with the view. The helper
 * reads attributes at construction, draws after the base bar and follows the view's drawable state
 * changes and jumps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import org.valvanix.playerz.R;

public class TintedSeekBar extends SeekBar
{
    public final p5 helper;

    public TintedSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs, R.attr.seekBarStyle);
        ch0.a(getContext(), this);
        p5 helper = new p5(this);
        this.helper = helper;
        helper.D(attrs, R.attr.seekBarStyle);
    }

    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        p5 helper = this.helper;
        Drawable progressDrawable = helper.p;
        // Only stateful drawables are updated, and the view is invalidated only when setState
        // reports a change, avoiding needless redraws.
        if (progressDrawable != null && progressDrawable.isStateful()) {
            View host = helper.o;
            if (progressDrawable.setState(host.getDrawableState())) {
                host.invalidateDrawable(progressDrawable);
            }
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        p5 helper = this.helper;
        Drawable progressDrawable = helper.p;
        if (progressDrawable != null) {
            progressDrawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The helper draws after super, so its output lies on top of the bar.
        helper.L(canvas);
    }
}
