package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a BrowseSavedState back (kind 25 is the only kind used; it parcels no fields). */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BrowseSavedState();
    }

    @Override
    public Object[] newArray(int size) {
        return new BrowseSavedState[size];
    }
}
