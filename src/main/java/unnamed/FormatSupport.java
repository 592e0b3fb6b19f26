package unnamed;

public interface FormatSupport {
    /**
     * A single shared default instance, created with the interface.
     */
    DefaultFormatSupport DEFAULT = new DefaultFormatSupport();

    FormatSession acquireSession(TrackFormat format);
    boolean canHandle(TrackFormat format);
    int getSupportLevel(TrackFormat format);
}
