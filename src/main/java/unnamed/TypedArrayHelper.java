/*
 * Static pass-through that returns TypedArray.getType for index i.
 */
package unnamed;

import android.content.res.TypedArray;

public abstract class TypedArrayHelper {
    public static int getType(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}
