/*
 * Immutable major.minor.patch version triple that orders versions component by component, prints
 * as "major.minor.patch" and passes through Android parcels as three ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Version implements Comparable, Parcelable {
    public static final Parcelable.Creator<Version> CREATOR = new ParcelCreator(29);
    public static final String FIELD_MAJOR;
    public static final String FIELD_MINOR;
    public static final String FIELD_PATCH;
    public final int major;
    public final int minor;
    public final int patch;

    static {
        int unused = En0.a;
        // The field keys are the base-36 forms of 0, 1 and 2, which are "0", "1" and "2".
        FIELD_MAJOR = Integer.toString(0, 36);
        FIELD_MINOR = Integer.toString(1, 36);
        FIELD_PATCH = Integer.toString(2, 36);
    }

    public Version(int i2, int i3, int i4) {
        this.major = i2;
        this.minor = i3;
        this.patch = i4;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Version version = (Version) obj;
        // Minor is compared only when the majors are equal, and patch only when the minors are
        // too. Example: 1.2.3 against 1.3.0 gives 0 for major, then 2 - 3 = -1, so 1.2.3 sorts
        // first.
        int i2 = this.major - version.major;
        if (i2 == 0) {
            i2 = this.minor - version.minor;
            if (i2 == 0) {
                return this.patch - version.patch;
            }
        }
        return i2;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so only another Version with the same three fields counts
        // as equal.
        if (obj == null || Version.class != obj.getClass()) {
            return false;
        }
        Version version = (Version) obj;
        return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
    }

    public final int hashCode() {
        // Example: 1.2.3 hashes to (1*31 + 2)*31 + 3 = 1026.
        return (((this.major * 31) + this.minor) * 31) + this.patch;
    }

    public final String toString() {
        int i2 = this.major;
        int i3 = this.minor;
        int i4 = this.patch;
        StringBuilder sb = new StringBuilder();
        sb.append(i2);
        sb.append(".");
        sb.append(i3);
        sb.append(".");
        sb.append(i4);
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeInt(this.patch);
    }

    /**
     * Reads the ints in the order writeToParcel writes them: major, minor, patch.
     */
    public Version(Parcel parcel) {
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.patch = parcel.readInt();
    }
}
