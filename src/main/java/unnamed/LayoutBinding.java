package unnamed;

import android.content.Context;

/** A layout helper bound to a context, with its flags. */
public final class LayoutBinding {
    public final Context context;
    public final int flags;

    public LayoutBinding(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }
}
