/*
 * A load target that holds one decoded Bitmap. Once that Bitmap is ready, it posts a message with
 * what 1, carrying itself as the payload, to a Handler at targetTime on the uptime clock that
 * sendMessageAtTime uses. It reports Integer.MIN_VALUE for both dimensions and keeps the request
 * it was given; its lifecycle hooks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class FrameDelayTarget implements LoadTarget {
    public LoadRequest request;
    public Bitmap resource;
    public final int width;
    public final int height;
    public final Handler handler;
    public final int index;
    public final long targetTime;

    /**
     * index and targetTime are only carried for the handler's use. The dimension check runs on the
     * fixed Integer.MIN_VALUE values, not on any argument.
     */
    public FrameDelayTarget(Handler handler, int index, long targetTime) {
        if (!ValidationUtil.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.handler = handler;
        this.index = index;
        this.targetTime = targetTime;
    }

    @Override
    public void getSize(SizeCallback callback) {
        ((SingleLoadRequest) callback).onSizeReady(this.width, this.height);
    }

    @Override
    public void removeCallback(SizeCallback callback) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void setRequest(SingleLoadRequest request) {
        this.request = request;
    }

    @Override
    public void onStop() {
    }

    @Override
    public LoadRequest getRequest() {
        return this.request;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Clearing forgets the Bitmap, so a handler that reads resource afterwards sees null.
        this.resource = null;
    }

    @Override
    public void onResourceReady(Object obj) {
        // The message carries this target rather than the bitmap, so the handler reads resource
        // and index from it when the message is delivered.
        this.resource = (Bitmap) obj;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1 , this), this.targetTime);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }
}
