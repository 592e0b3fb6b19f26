package unnamed;

/** Builds a HeaderConfig; mode says how headers are copied (DEFAULT_MODE unless set). */
public final class HeaderConfigBuilder {
    public static final int DEFAULT_MODE = 0;
    public int mode;
}
