package unnamed;

import androidx.media3.common.Metadata;

/** A media3 metadata entry; writeTo hands what it carries to a MetadataOutput (nothing by default). */
public interface MetadataEntry extends Metadata.Entry, android.os.Parcelable {
    default void writeTo(MetadataOutput output) {
    }
}
