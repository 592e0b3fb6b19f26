package unnamed;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ImmutableList;

/** media3's track-info factory: one candidate per track of group for renderer rendererIndex. */
public interface TaskFactory {
    ImmutableList createTasks(int rendererIndex, TrackGroup group, int[] supports);
}
