package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * A video track candidate (media3's video track info): the track trackIndex of group, its support
 * flags, the renderer's preferred support and whether it fits the viewport.
 */
public final class ItemTask {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final DefaultTrackSelector.Parameters parameters;
    public final int support;
    public final int preferredSupport;
    public final boolean fitsViewport;

    public ItemTask(int rendererIndex, TrackGroup group, int trackIndex, DefaultTrackSelector.Parameters parameters, int support, int preferredSupport, boolean fitsViewport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.preferredSupport = preferredSupport;
        this.fitsViewport = fitsViewport;
    }
}
