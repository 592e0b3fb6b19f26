package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class UnsupportedHosts {
    /**
     * Built once when the class loads. Duplicate host names collapse into one entry.
     */
    public static final HashSet hostNames = new HashSet(Arrays.asList((Object[]) HostList.INSTANCE.getHostNames()));
}
