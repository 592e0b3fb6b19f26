/*
 * Relays typeface callbacks into a shared FontState and a FontView. Each callback marks the state
 * dirty before it touches the view. A new typeface is first rebuilt with the state's style and
 * stored, so the view receives the styled one.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallback extends TypefaceCallback {
    public final FontView fontView;
    public final FontState fontState;

    public FontCallback(FontState fontState, FontView fontView) {
        this.fontState = fontState;
        this.fontView = fontView;
    }

    @Override
    public final void onWeightChanged(int weight) {
        this.fontState.dirty = true;
        this.fontView.applyStyle(weight);
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
        FontState fontState = this.fontState;
        fontState.typeface = Typeface.create(typeface, fontState.style);
        fontState.dirty = true;
        this.fontView.applyTypeface(fontState.typeface, false);
    }
}
