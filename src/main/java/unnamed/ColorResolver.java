package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * ContextCompat.getColor: the colour of a colour resource, resolved against the context's theme.
 * resolveColor is the same call under another name.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }
}
