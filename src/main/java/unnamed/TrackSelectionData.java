package unnamed;

public final class TrackSelectionData {
  public final int[] trackIds;
  public final Gk0[] trackGroups;
  public final int trackCount;
  public final int[] trackTypes;
  public final int[][][] trackOverrides;
  public final Gk0 trackInfo;

  public TrackSelectionData(int[] trackIds, Gk0[] trackGroups, int[] trackTypes,
      int[][][] trackOverrides, Gk0 trackInfo) {
    this.trackIds = trackIds;
    this.trackGroups = trackGroups;
    this.trackOverrides = trackOverrides;
    this.trackTypes = trackTypes;
    this.trackInfo = trackInfo;
    this.trackCount = trackIds.length;
  }
}
