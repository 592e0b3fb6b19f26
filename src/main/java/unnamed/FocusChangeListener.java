/*
 * A focus listener for TV views. When a view gains focus it gets a newly built outline as its
 * foreground, is raised on the Z axis and, if scaleOnFocus is set, is scaled up. When the view
 * loses focus these changes are reversed. After that, in either case, the optional callback gets
 * the new focus state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * TvFocusHelper.applyFocusHighlight's focus listener. On focus: the outline as foreground, the
 * view raised 8 and, with scaleOnFocus, enlarged to 1.08; on losing focus all of it is undone.
 * The optional callback gets the new focus state.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final boolean scaleOnFocus;
    public final FocusCallback onFocusChanged;
    public final DrawableHolder drawableHolder;
    public final Context context;
    public final float cornerRadiusDp;

    public FocusChangeListener(boolean scaleOnFocus, FocusCallback onFocusChanged, DrawableHolder drawableHolder, Context context, float cornerRadiusDp) {
        this.scaleOnFocus = scaleOnFocus;
        this.onFocusChanged = onFocusChanged;
        this.drawableHolder = drawableHolder;
        this.context = context;
        this.cornerRadiusDp = cornerRadiusDp;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The outline is built again each time the view gains focus, from the holder, context,
            // corner radius and the view.
            Drawable outline = TvFocusHelper.createFocusDrawable(this.drawableHolder, this.context, this.cornerRadiusDp, view);
            if (this.scaleOnFocus) {
                view.setScaleX(1.08f);
                view.setScaleY(1.08f);
            }
            view.setTranslationZ(8.0f);
            view.setForeground(outline);
        } else {
            // The scale is reset only when scaleOnFocus is set, so a listener that does not scale
            // leaves any scale set elsewhere on the view as it is.
            if (this.scaleOnFocus) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
            view.setTranslationZ(0.0f);
            view.setForeground(null);
        }
        // When no callback was given, only the view changes.
        if (this.onFocusChanged != null) {
            this.onFocusChanged.invoke(Boolean.valueOf(hasFocus));
        }
    }
}
