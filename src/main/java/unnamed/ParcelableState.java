package unnamed;

import android.os.Parcelable;

/** A view's saved state as a Parcelable with no special contents. */
public abstract class ParcelableState implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
