package unnamed;

import android.graphics.drawable.Drawable;

/** Glide's Target: where a load delivers its resource, told its lifecycle and asked its size. */
public interface LoadTarget {
    void getSize(SizeCallback callback);

    void removeCallback(SizeCallback callback);

    void onStart();

    void setRequest(SingleLoadRequest request);

    void onStop();

    LoadRequest getRequest();

    void onLoadCleared(Drawable placeholder);

    void onResourceReady(Object resource);

    void onDestroy();

    void onDetach();
}
