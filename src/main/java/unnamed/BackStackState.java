/*
 * Flattens a back stack entry into arrays and simple fields so that it can be written to and
 * rebuilt from a Parcel. The entry constructor packs each op into six consecutive ints of opCodes,
 * plus parallel entries in names, oldStates and newStates. writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order, because the Parcel carries no field
 * labels.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
   public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelableCreators(5);
   /**
    * Six ints per op, in this order: command, fromExpanded as 1 or 0, enterAnim, exitAnim,
    * popEnterAnim and popExitAnim.
    */
   public final int[] opCodes;
   /**
    * One entry per op, in op order; it holds the fragment's who value, or null when the op has no
    * fragment.
    */
   public final ArrayList names;
   public final int[] oldStates;
   public final int[] newStates;
   public final int breadcrumbId;
   public final String transitionName;
   public final int transitionStyle;
   public final int breadcrumbTitleRes;
   public final CharSequence breadcrumbTitle;
   public final int breadcrumbShortTitleRes;
   public final CharSequence breadcrumbShortTitle;
   public final ArrayList sharedElementSourceNames;
   public final ArrayList sharedElementTargetNames;
   public final boolean reorderingAllowed;

   public BackStackState(BackStackEntry entry) {
      int size = entry.ops.size();
      // The array is allocated before the back-stack check, so an entry that is not on the back
      // stack still allocates it and then throws IllegalStateException.
      this.opCodes = new int[size * 6];
      if (!entry.onBackStack) {
         throw new IllegalStateException("Not on back stack");
      } else {
         this.names = new ArrayList(size);
         this.oldStates = new int[size];
         this.newStates = new int[size];
         // index advances by 6 per op; for example, with two ops, the second op's command lands at
         // opCodes[6] and its popExitAnim at opCodes[11].
         int index = 0;
         for (int i = 0; i < size; i++) {
            BackStackOp op = (BackStackOp) entry.ops.get(i);
            int i2 = index + 1;
            this.opCodes[index] = op.command;
            ArrayList arrayList = this.names;

            FragmentItem fragment = op.fragment;
            arrayList.add(fragment != null ? fragment.who : null);
            int[] iArr = this.opCodes;
            iArr[i2] = op.fromExpanded ? 1 : 0;
            iArr[index + 2] = op.enterAnim;
            iArr[index + 3] = op.exitAnim;
            int i3 = index + 5;
            iArr[index + 4] = op.popEnterAnim;
            index += 6;
            iArr[i3] = op.popExitAnim;
            // Enum states are saved as ordinals, so reordering the enum constants would change the
            // meaning of saved data.
            this.oldStates[i] = op.oldState.ordinal();
            this.newStates[i] = op.newState.ordinal();
         }

         this.breadcrumbId = entry.breadcrumbId;
         this.transitionName = entry.transitionName;
         this.transitionStyle = entry.transitionStyle;
         this.breadcrumbTitleRes = entry.breadcrumbTitleRes;
         this.breadcrumbTitle = entry.breadcrumbTitle;
         this.breadcrumbShortTitleRes = entry.breadcrumbShortTitleRes;
         this.breadcrumbShortTitle = entry.breadcrumbShortTitle;
         // These lists are shared by reference with the entry, not copied.
         this.sharedElementSourceNames = entry.sharedElementSourceNames;
         this.sharedElementTargetNames = entry.sharedElementTargetNames;
         this.reorderingAllowed = entry.reorderingAllowed;
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      parcel.writeIntArray(this.opCodes);
      parcel.writeStringList(this.names);
      parcel.writeIntArray(this.oldStates);
      parcel.writeIntArray(this.newStates);
      parcel.writeInt(this.breadcrumbId);
      parcel.writeString(this.transitionName);
      parcel.writeInt(this.transitionStyle);
      parcel.writeInt(this.breadcrumbTitleRes);
      // TextUtils.writeToParcel writes the CharSequence with its spans; the Parcel constructor
      // reads it back at the same position with CHAR_SEQUENCE_CREATOR.
      TextUtils.writeToParcel(this.breadcrumbTitle, parcel, 0);
      parcel.writeInt(this.breadcrumbShortTitleRes);
      TextUtils.writeToParcel(this.breadcrumbShortTitle, parcel, 0);
      parcel.writeStringList(this.sharedElementSourceNames);
      parcel.writeStringList(this.sharedElementTargetNames);
      // A boolean is written as the int 1 or 0, because this method writes no boolean type
      // directly.
      parcel.writeInt((int)(this.reorderingAllowed ? 1 : 0));
   }

   /**
    * Reads must follow writeToParcel field for field; adding or moving a field on one side without
    * the other misaligns every later read.
    */
   public BackStackState(Parcel parcel) {
      this.opCodes = parcel.createIntArray();
      this.names = parcel.createStringArrayList();
      this.oldStates = parcel.createIntArray();
      this.newStates = parcel.createIntArray();
      this.breadcrumbId = parcel.readInt();
      this.transitionName = parcel.readString();
      this.transitionStyle = parcel.readInt();
      this.breadcrumbTitleRes = parcel.readInt();
      Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
      this.breadcrumbTitle = (CharSequence) creator.createFromParcel(parcel);
      this.breadcrumbShortTitleRes = parcel.readInt();
      this.breadcrumbShortTitle = (CharSequence) creator.createFromParcel(parcel);
      this.sharedElementSourceNames = parcel.createStringArrayList();
      this.sharedElementTargetNames = parcel.createStringArrayList();
      // Any nonzero int reads back as true.
      this.reorderingAllowed = parcel.readInt() != 0;
   }
}
