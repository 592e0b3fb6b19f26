/*
 * Handler for a dynamic proxy; it acts only on calls named onImageAvailable and returns null for
 * every call.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PlayerViewInvocationHandler implements InvocationHandler {
    public final PlayerView playerView;

    public PlayerViewInvocationHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        androidx.media3.ui.PlayerView playerView = this.playerView;
        if (method.getName().equals("onImageAvailable")) {
            // The bitmap comes from the second argument; the first argument is ignored.
            Bitmap bitmap = (Bitmap) objArr[1];
            playerView.y.post(new MultiActionRunnable(25, playerView, bitmap));
        }
        return null;
    }
}
