package unnamed;

import android.os.Parcel;

/**
 * Play services' SafeParcel layout: an object header (id 20293 and the object's length), then
 * each field as a header (field id in the low 16 bits, length in the high ones, or 0xFFFF and the
 * length in the next int) and its data.
 */
public final class SafeParcels {
    private SafeParcels() {
    }

    /** Writes a header with its length still open; gives the position where the data starts. */
    public static int beginHeader(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the header that beginHeader opened. */
    public static void finishHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a field header for size bytes of data (size below 0xFFFF). */
    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    /** Reads the header at the parcel's position: the field id and, after it, the data's length. */
    public static int[] readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = header >>> 16;
        return new int[] {header & 0xFFFF, size == 0xFFFF ? parcel.readInt() : size};
    }
}
