/*
 * Parcelable value pair of two ParcelValue fields. Equality compares both fields through
 * ObjectUtils.equal, and the hash combines both with Arrays.hashCode, so equal pairs hash alike.
 * writeToParcel opens a header block, writes first under field id 2 and second under field id 3,
 * then closes the block with the position from beginHeader, so the close must come after both
 * writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PairParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PairParcelable> CREATOR = new ParcelableCreator(29);
    public final ParcelValue first;
    public final ParcelValue second;

    public PairParcelable(ParcelValue first, ParcelValue second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairParcelable)) {
            return false;
        }
        PairParcelable pairParcelable = (PairParcelable) obj;
        return ObjectUtils.equal(this.first, pairParcelable.first) && ObjectUtils.equal(this.second, pairParcelable.second);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeValue(parcel, 2, this.first, i);
        ParcelWriter.writeValue(parcel, 3, this.second, i);
        ParcelWriter.finishHeader(header, parcel);
    }
}
