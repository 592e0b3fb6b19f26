/*
 * Packs text, alignment, size, colors, scale and shadow into one TextLayoutParams and keeps
 * maxLines in index.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class TextLayoutBuilder {

    public static final SpanConfig SPAN_CONFIG = new SpanConfig(2);
    public final TextLayoutParams params;
    public final int index;

    public TextLayoutBuilder(SpannableStringBuilder text, Layout.Alignment alignment, float textSize, int textColor, float scaleX, int shadowColor, boolean bold, int italic, int maxLines) {
        // When bold is false, italic is ignored and -16777216 is passed in its place.
        this.params = new TextLayoutParams(text, alignment, null, null, textSize, 0, textColor, scaleX, shadowColor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, bold, bold ? italic : -16777216, Integer.MIN_VALUE, 0.0f);
        this.index = maxLines;
    }

}
