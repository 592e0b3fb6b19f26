/*
 * A RatingBar built with the ratingBarStyle attribute that installs view tinting and a ScratchBits
 * helper read from the same attributes. When measured, its width is widened to fit the helper's
 * bitmap once per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import org.valvanix.playerz.R;

public final class BitmapRatingBar extends RatingBar {
    public final ScratchBits bitmapHelper;

    public BitmapRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ViewTintInstaller.install(getContext(), this);
        ScratchBits scratchBits = new ScratchBits(this);
        scratchBits.init(attributeSet, R.attr.ratingBarStyle);
        this.bitmapHelper = scratchBits;
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ScratchBits scratchBits = this.bitmapHelper;
        Bitmap bitmap = (Bitmap) scratchBits.bitmap;
        // Width follows the star tile bitmap times the number of stars
        if (bitmap != null) {
            // For a 24-px bitmap and 5 stars it asks for 120 px. resolveSizeAndState still caps
            // that by the width spec, and the height keeps super's value.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
