package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class UnsupportedHosts {
    /**
     * Built once when the class loads. Duplicate host names collapse into one entry.
     */
    public static final HashSet hostNames = new HashSet(Arrays.asList((Object[]) HostList.INSTANCE.getHostNames()));

    /** Whether the page or stream at url is on one of those hosts (skipped without a request). */
    public static boolean isUnsupported(String url) {
        String host = android.net.Uri.parse(url).getHost();
        return host != null && hostNames.contains(org.valvanix.playerz.ui.PlayerActivity.normalizeHost(host));
    }
}
