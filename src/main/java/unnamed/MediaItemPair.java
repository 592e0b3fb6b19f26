/*
 * Immutable pairing of a PairedItem with a CallAdapterMarker, each held as given.
 */
package unnamed;

public final class MediaItemPair {

  public final PairedItem firstItem;
  public final CallAdapterMarker secondItem;

  public MediaItemPair(PairedItem trackGroups, CallAdapterMarker states) {
    this.firstItem = trackGroups;
    this.secondItem = states;
  }
}
