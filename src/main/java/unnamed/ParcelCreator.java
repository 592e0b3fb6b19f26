/*
 * Recreates the media3 Parcelable types from parcels, chosen by kind.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The Parcelable creators of the media3 copies, by kind: 11 Mp4Timestamp, 15 PictureFrame, 29 Version. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Any kind other than 11 or 15 falls through to Version, so an unlisted kind reads the
        // parcel as a Version.
        switch (this.kind) {
            case 11:
                return new Mp4Timestamp(parcel);
            case 15:
                return new PictureFrame(parcel);
            default:
                return new Version(parcel);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The array type must follow the same kind mapping as createFromParcel, or callers get
        // arrays of the wrong element type.
        switch (this.kind) {
            case 11:
                return new Mp4Timestamp[size];
            case 15:
                return new PictureFrame[size];
            default:
                return new Version[size];
        }
    }
}
