/*
 * Saved-state record that carries five bottom sheet settings across a Parcel round trip. One
 * constructor takes a snapshot from a BottomSheetBehavior's fields, and writeToParcel stores them
 * after the superclass data. The Parcel constructor reads them back in the same order, so the
 * write and read sequences must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends w {

    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new v(1);

    public final int peekHeight;
    public final int maxHeight;
    public final boolean hideable;
    public final boolean fitToContents;
    public final boolean skipCollapsed;

    public BottomSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads must follow writeToParcel's order exactly: peekHeight, then maxHeight, then the
        // three flags. Swapping any pair misaligns every later field.
        this.peekHeight = source.readInt();
        this.maxHeight = source.readInt();
        // Flags are stored as ints. Only 1 reads back as true, so 0 or any other value gives
        // false.
        this.hideable = source.readInt() == 1;
        this.fitToContents = source.readInt() == 1;
        this.skipCollapsed = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.peekHeight);
        out.writeInt(this.maxHeight);
        out.writeInt(this.hideable ? 1 : 0);
        out.writeInt(this.fitToContents ? 1 : 0);
        out.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(AbsSavedState abss, BottomSheetBehavior bottomSheetBehavior) {
        super(abss);
        // Values are copied as primitives at save time, so later changes on the behavior do not
        // alter this snapshot.
        this.peekHeight = bottomSheetBehavior.V;
        this.maxHeight = bottomSheetBehavior.o;
        this.hideable = bottomSheetBehavior.l;
        this.fitToContents = bottomSheetBehavior.S;
        this.skipCollapsed = bottomSheetBehavior.T;
    }
}
