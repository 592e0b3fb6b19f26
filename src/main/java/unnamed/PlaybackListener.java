package unnamed;

public interface PlaybackListener extends ListenerBase {}
