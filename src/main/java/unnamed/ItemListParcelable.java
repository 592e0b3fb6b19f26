/*
 * Carries a code and an item list through a Parcel. The code is field 1 with a declared 4-byte
 * size, the list is field 2, and the value returned before writing is passed back once both fields
 * are written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ItemListParcelable extends D0 {
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ParcelableCreator(7);
    public final int code;
    public List items;

    public ItemListParcelable(int i, List list) {
        this.code = i;
        this.items = list;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = hI0.m(20293, parcel);
        hI0.o(parcel, 1, 4);
        parcel.writeInt(this.code);
        hI0.l(parcel, 2, this.items);
        hI0.n(header, parcel);
    }
}
