/*
 * Immutable picture metadata entry holding image bytes together with picture type, MIME type,
 * description, size and colour details. It is built from a byte stream by parse, or rebuilt by the
 * Parcel constructor, which reads fields in the order writeToParcel writes them; CREATOR is the
 * Android hook for that. writeTo hands only the picture type and bytes to a MetadataOutput. equals
 * and hashCode cover every field, comparing the byte array by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.ParsableByteArray;

import java.util.Arrays;

public final class PictureFrame implements MetadataEntry {
   public static final Parcelable.Creator<PictureFrame> CREATOR = new ParcelCreator(15);
   public final String description;
   public final int colorDepth;
   public final int width;
   public final int colorCount;
   public final int pictureType;
   public final int height;
   public final String mimeType;
   public final byte[] pictureData;

   public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
      this.pictureType = pictureType;
      this.mimeType = mimeType;
      this.description = description;
      this.width = width;
      this.height = height;
      this.colorDepth = colorDepth;
      this.colorCount = colorCount;
      this.pictureData = pictureData;
   }

   /**
    * Fields are read in a fixed order, and each string is preceded by its own four-byte length.
    * The MIME type and description use different charsets, and only the MIME type goes through
    * Utf8Strings.trimNull. For example, a picture of type 3 with MIME type "image/png" starts with
    * the ints 3 and 9, then those nine bytes.
    */
   public static PictureFrame parse(ParsableByteArray input) {
      int pictureType = input.readInt();
      String mimeType = Utf8Strings.trimNull(input.readString(input.readInt(), TextCharsets.MIME_TYPE));
      String description = input.readString(input.readInt(), TextCharsets.DESCRIPTION);
      int width = input.readInt();
      int height = input.readInt();
      int colorDepth = input.readInt();
      int colorCount = input.readInt();
      // The data length comes from the input itself, so a negative value makes the array
      // allocation throw NegativeArraySizeException.
      int dataLength = input.readInt();
      byte[] data = new byte[dataLength];
      input.readBytes(data, 0, dataLength);
      return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, data);
   }

   @Override
   public final void writeTo(MetadataOutput output) {
      // Only the picture type and raw bytes reach the output; dimensions, colour data, MIME type
      // and description are not passed on.
      output.write(this.pictureType, this.pictureData);
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (this == other) {
         return true;
      } else if (other != null) {
         Class otherClass = other.getClass();
         Class ownClass = this.getClass();
         if (ownClass.equals(otherClass)) {
            PictureFrame frame = (PictureFrame)other;
            // Ints and strings are compared first, and the picture bytes are compared by content
            // only when everything else matches.
            if (this.pictureType != frame.pictureType) {
               return false;
            } else if (!this.mimeType.equals(frame.mimeType)) {
               return false;
            } else if (!this.description.equals(frame.description)) {
               return false;
            } else if (this.width != frame.width) {
               return false;
            } else if (this.height != frame.height) {
               return false;
            } else if (this.colorDepth != frame.colorDepth) {
               return false;
            } else if (this.colorCount != frame.colorCount) {
               return false;
            } else {
               if (!Arrays.equals(this.pictureData, frame.pictureData)) {
                  equal = false;
               }

               return equal;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Each step multiplies by 31, starting from 527 (17 times 31). A frame of type 3 starts at
      // (527 + 3) * 31 = 16430 before the MIME type hash is added; int overflow simply wraps.
      int hash = (527 + this.pictureType) * 31;
      hash = (hash + this.mimeType.hashCode()) * 31;
      hash = (hash + this.description.hashCode()) * 31;
      hash = (hash + this.width) * 31;
      hash = (hash + this.height) * 31;
      hash = (hash + this.colorDepth) * 31;
      hash = (hash + this.colorCount) * 31;
      return hash + Arrays.hashCode(this.pictureData);
   }

   @Override
   public final String toString() {
      // The text leaves out the picture bytes and the numeric fields.
      return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The write order here must match the Parcel constructor read for read. Reordering only one
      // side would make reads land on the wrong fields.
      parcel.writeInt(this.pictureType);
      parcel.writeString(this.mimeType);
      parcel.writeString(this.description);
      parcel.writeInt(this.width);
      parcel.writeInt(this.height);
      parcel.writeInt(this.colorDepth);
      parcel.writeInt(this.colorCount);
      parcel.writeByteArray(this.pictureData);
   }

   public PictureFrame(Parcel parcel) {
      this.pictureType = parcel.readInt();
      String mimeType = parcel.readString();
      int apiLevel = Platform.apiLevel;
      this.mimeType = mimeType;
      this.description = parcel.readString();
      this.width = parcel.readInt();
      this.height = parcel.readInt();
      this.colorDepth = parcel.readInt();
      this.colorCount = parcel.readInt();
      this.pictureData = parcel.createByteArray();
   }
}
