package unnamed;

import android.os.Parcelable;

/** Play services' AbstractSafeParcelable: a Parcelable with no special contents. */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
