/*
 * Rebuilds an ItemListParcelable (kind 7) or a PairParcelable from a SafeParcel-style parcel. The
 * outer header gives the object's byte length, each field header gives an id and a length, and the
 * reader jumps to each field's end whatever it read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Reads the SafeParcelables back, by kind: 7 ItemListParcelable (code, items), 29 PairParcelable
 * (first, second). Fields it doesn't know are skipped.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int[] object = SafeParcels.readHeader(parcel);
        // object[1] is used as the object's length in bytes, so end marks where the data after
        // this object starts.
        int end = parcel.dataPosition() + object[1];
        int code = 0;
        ArrayList items = null;
        Object first = null;
        Object second = null;
        while (parcel.dataPosition() < end) {
            int[] field = SafeParcels.readHeader(parcel);
            int next = parcel.dataPosition() + field[1];
            ClassLoader loader = ParcelableCreator.class.getClassLoader();
            if (this.kind == 7 && field[0] == 1) {
                code = parcel.readInt();
            } else if (this.kind == 7 && field[0] == 2) {
                items = parcel.readArrayList(loader);
            } else if (this.kind == 29 && field[0] == 2) {
                first = parcel.readParcelable(loader);
            } else if (this.kind == 29 && field[0] == 3) {
                second = parcel.readParcelable(loader);
            }
            // Jumping by the header's length skips unknown ids and keeps the position right even
            // when a read used fewer bytes.
            parcel.setDataPosition(next);
        }
        parcel.setDataPosition(end);
        // Any kind other than 7 yields a PairParcelable, and fields never found keep 0 or null.
        return this.kind == 7 ? new ItemListParcelable(code, items) : new PairParcelable((ParcelValue) first, (ParcelValue) second);
    }

    @Override
    public Object[] newArray(int size) {
        return this.kind == 7 ? new ItemListParcelable[size] : new PairParcelable[size];
    }
}
