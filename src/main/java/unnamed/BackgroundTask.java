package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Work run on a thread of its own, by kind. 29: the settings easter egg's picture (the asset
 * super-milan-mode.png) is decoded and shown in the dialog's image view.
 */
public final class BackgroundTask implements Runnable {
    public static final String EASTER_EGG_IMAGE = "super-milan-mode.png";

    public final int kind;
    public final Activity activity;
    public final ImageView imageView;

    public BackgroundTask(int kind, Activity activity, ImageView imageView) {
        this.kind = kind;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try (InputStream stream = activity.getAssets().open(EASTER_EGG_IMAGE)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return;
        }
        activity.runOnUiThread(new UiTaskRunnable(0, imageView, bitmap));
    }
}
