/*
 * Parcelable saved state whose CREATOR comes from IndexedCreator(25) and whose writeToParcel
 * writes nothing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BrowseSavedState extends ParcelableState {
    public static final Parcelable.Creator<BrowseSavedState> CREATOR = new IndexedCreator(25);

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }
}
