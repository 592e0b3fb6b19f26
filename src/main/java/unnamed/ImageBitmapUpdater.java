/*
 * Runnable that puts a bitmap onto an ImageView: run calls BitmapLoader.applyBitmap and then
 * BitmapLoader.finishBitmap with the stored view and bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageBitmapUpdater implements Runnable {
    public final int mode;
    public final BitmapLoader owner;
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ImageBitmapUpdater(BitmapLoader owner, ImageView imageView, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Both branches make the same two calls in the same order, so the value of mode does not
        // change what run does.
        switch (this.mode) {
            case 0:
                BitmapLoader.applyBitmap(this.imageView, this.bitmap);
                BitmapLoader.finishBitmap(this.imageView, this.bitmap);
                return;
            default:
                BitmapLoader.applyBitmap(this.imageView, this.bitmap);
                BitmapLoader.finishBitmap(this.imageView, this.bitmap);
                return;
        }
    }
}
