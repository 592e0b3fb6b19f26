package unnamed;

import android.graphics.Typeface;

/** Told when a text view's font weight or typeface changes. */
public abstract class TypefaceCallback {
    public abstract void onWeightChanged(int weight);

    public abstract void onTypefaceChanged(Typeface typeface);
}
