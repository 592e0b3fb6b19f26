package unnamed;

import java.util.List;

/** One variant of a master playlist as HlsProxyServer sorts them: its height, bandwidth and lines. */
public final class VariantEntry {
    public final Integer height;
    public final Long bandwidth;
    public final List lines;

    public VariantEntry(Integer height, Long bandwidth, List lines) {
        this.height = height;
        this.bandwidth = bandwidth;
        this.lines = lines;
    }
}
