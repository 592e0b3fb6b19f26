/*
 * Value object that stores a sequence number, flags and four lists. Each list is wrapped as an
 * unmodifiable view when the object is built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SnapshotData {
   public final long sequence;
   public final int flags;
   public final List primaryList;
   public final List secondaryList;
   public final List childList;
   public final List labelList;

   public SnapshotData(
      long sequence,
      int flags,
      ArrayList primaryList,
      List secondaryList,
      List childList,
      List labelList) {
      this.sequence = sequence;
      this.flags = flags;
      // These are views, not copies: later changes a caller makes to the passed lists still show
      // through, and a null list throws NullPointerException.
      this.primaryList = Collections.unmodifiableList(primaryList);
      this.secondaryList = Collections.unmodifiableList(secondaryList);
      this.childList = Collections.unmodifiableList(childList);
      this.labelList = Collections.unmodifiableList(labelList);
   }
}
