/*
 * On every layout change of an ImageView whose drawable is a BitmapDrawable with a non-null
 * bitmap, passes that view and bitmap to HeroFadeHelper.applyBitmap. Any other view, drawable type
 * or a null bitmap is ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.valvanix.playerz.ui.HeroFadeView;

public final class HeroFadeLayoutListener implements View.OnLayoutChangeListener {
    /**
     * The eight position arguments are not read. The check reruns on each layout pass, so a bitmap
     * set after an earlier pass is picked up on the next one.
     */
    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        BitmapDrawable bitmapDrawable = null;
        ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmapDrawable = (BitmapDrawable) drawable;
            }
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    int defaultFade = HeroFadeView.DEFAULT_FADE;
                    HeroFadeHelper.applyBitmap(imageView, bitmap);
                }
            }
        }
    }
}
