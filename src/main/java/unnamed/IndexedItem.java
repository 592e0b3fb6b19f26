/*
 * Pairs a track group, chosen by position from a Tracks object, with a separate index and tag.
 */
package unnamed;

import androidx.media3.common.Tracks;

public final class IndexedItem {
  public final Tracks.Group item;
  public final int index;
  public final String tag;

  public IndexedItem(Tracks list, int itemIndex, int index, String tag) {
    this.item = list.getGroups().get(itemIndex);
    this.index = index;
    this.tag = tag;
  }
}
