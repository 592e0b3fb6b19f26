package unnamed;

import android.graphics.Typeface;

/** A view that shows text in a font: applyStyle sets the style, applyTypeface the typeface. */
public interface FontView {
    void applyStyle(int style);

    void applyTypeface(Typeface typeface, boolean force);
}
