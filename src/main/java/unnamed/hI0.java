package unnamed;

import android.os.Parcel;
import java.util.List;

/** SafeParcelWriter (obfuscated copy): m begins the object, o writes a field header, l a list field, n ends the object. */
public final class hI0 {
    private hI0() {
    }

    public static int m(int id, Parcel parcel) {
        return SafeParcels.beginHeader(id, parcel);
    }

    public static void o(Parcel parcel, int id, int size) {
        SafeParcels.writeHeader(parcel, id, size);
    }

    public static void l(Parcel parcel, int id, List list) {
        int start = SafeParcels.beginHeader(id, parcel);
        parcel.writeList(list);
        SafeParcels.finishHeader(start, parcel);
    }

    public static void n(int start, Parcel parcel) {
        SafeParcels.finishHeader(start, parcel);
    }
}
