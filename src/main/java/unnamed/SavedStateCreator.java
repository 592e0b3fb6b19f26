/*
 * Rebuilds ExpandableSavedState objects from a parcel for Android's Parcelable machinery; kind is
 * stored but no method reads it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an ExpandableSavedState back (kind 2 is the only kind used). */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ExpandableSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ExpandableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ExpandableSavedState(parcel, loader);
    }

    @Override
    public ExpandableSavedState createFromParcel(Parcel parcel) {
        // This form has no loader to pass on, so it passes null.
        return new ExpandableSavedState(parcel, null);
    }

    @Override
    public ExpandableSavedState[] newArray(int size) {
        return new ExpandableSavedState[size];
    }
}
