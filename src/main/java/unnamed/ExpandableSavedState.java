/*
 * Saves a view's expanded flag alongside its superclass state, writing it as an int, 1 or 0, after
 * the parent's data and reading it back in the same order.
 */
package unnamed;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExpandableSavedState extends AbsSavedState {
    public boolean expanded;
    public static final Parcelable.Creator<ExpandableSavedState> CREATOR = new SavedStateCreator(2);

    public ExpandableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Any value other than 1 restores as collapsed.
        this.expanded = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    public ExpandableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
