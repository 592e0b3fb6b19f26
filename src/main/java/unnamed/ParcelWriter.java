/*
 * Writes SafeParcel-style fields: beginHeader and finishHeader bracket an object or a field, and
 * writeValue writes one Parcelable field between them, each step passing on to SafeParcels.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** SafeParcelWriter: the object header, and a Parcelable field (written with its class name). */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int beginHeader(int id, Parcel parcel) {
        return SafeParcels.beginHeader(id, parcel);
    }

    public static void writeValue(Parcel parcel, int id, Parcelable value, int flags) {
        // A null value writes no header at all, so a reader simply finds the field absent.
        if (value == null) {
            return;
        }
        int start = SafeParcels.beginHeader(id, parcel);
        parcel.writeParcelable(value, flags);
        SafeParcels.finishHeader(start, parcel);
    }

    public static void finishHeader(int start, Parcel parcel) {
        SafeParcels.finishHeader(start, parcel);
    }
}
