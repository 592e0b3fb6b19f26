package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mp4Timestamp implements MetadataEntry {

   public final long creationTime;
   public final long modificationTime;
   public final long timescale;
   public static final Parcelable.Creator<Mp4Timestamp> CREATOR;


   public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
      this.creationTime = creationTime;
      this.modificationTime = modificationTime;
      this.timescale = timescale;
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof Mp4Timestamp)) {
         return false;
      } else {
         Mp4Timestamp other = (Mp4Timestamp)obj;
         return this.creationTime == other.creationTime && this.modificationTime == other.modificationTime && this.timescale == other.timescale;
      }
   }

   public final int hashCode() {
      int creationHash = LongHasher.hash(this.creationTime);
      int modificationHash = LongHasher.hash(this.modificationTime);
      return 31 * (31 * (creationHash + 527) + modificationHash) + (LongHasher.hash(this.timescale));
   }

   public final String toString() {
      long creationTime = this.creationTime;
      long modificationTime = this.modificationTime;
      long timescale = this.timescale;
      StringBuilder sb = new StringBuilder(104);
      sb.append("Mp4Timestamp: creation time=");
      sb.append(creationTime);
      sb.append(", modification time=");
      sb.append(modificationTime);
      sb.append(", timescale=");
      sb.append(timescale);
      return sb.toString();
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(this.creationTime);
      dest.writeLong(this.modificationTime);
      dest.writeLong(this.timescale);
   }

   static {
      CREATOR = new ParcelCreator(11);
   }

   public Mp4Timestamp(Parcel in) {
      this(in.readLong(), in.readLong(), in.readLong());
   }
}
