package unnamed;

import android.os.Parcelable;

/** A Parcelable value held by a PairParcelable. */
public interface ParcelValue extends Parcelable {
}
