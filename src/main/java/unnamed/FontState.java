package unnamed;

import android.graphics.Typeface;

/** A text view's font: its typeface and style, and whether it changed since applied. */
public final class FontState {
    public Typeface typeface;
    public int style;
    public boolean dirty;
}
