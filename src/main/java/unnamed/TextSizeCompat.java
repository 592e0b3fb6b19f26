package unnamed;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * TextViewCompat auto-size: the text shrinks or grows in steps between a minimum and a maximum
 * size to fit the view. unit is a TypedValue complex unit (2 = COMPLEX_UNIT_SP).
 */
public final class TextSizeCompat {

    private TextSizeCompat() {
    }

    public static void setAutoSizeUniform(TextView textView, int minSize, int maxSize, int stepGranularity, int unit) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, stepGranularity, unit);
    }
}
