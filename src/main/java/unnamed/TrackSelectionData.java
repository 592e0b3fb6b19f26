/*
 * Bundles track ids, group arrays, types and nested override arrays with one extra group array;
 * every array is stored as passed, without copying.
 */
package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

public final class TrackSelectionData {
  public final int[] trackIds;
  public final TrackGroupArray[] trackGroups;
  public final int trackCount;
  public final int[] trackTypes;
  public final int[][][] trackOverrides;
  public final TrackGroupArray trackInfo;

  public TrackSelectionData(int[] trackIds, TrackGroupArray[] trackGroups, int[] trackTypes,
      int[][][] trackOverrides, TrackGroupArray trackInfo) {
    this.trackIds = trackIds;
    this.trackGroups = trackGroups;
    this.trackOverrides = trackOverrides;
    this.trackTypes = trackTypes;
    this.trackInfo = trackInfo;
    // trackCount always equals trackIds.length, and a null trackIds throws here.
    this.trackCount = trackIds.length;
  }
}
