/*
 * Abstract feature switch keyed by a flag string. Each constructed instance registers itself in a
 * static set. isEnabled checks the flag against the set held in m4.a, while each subclass decides
 * isAvailable separately.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class DevFeature implements Sj
{
    public static final HashSet instances = new HashSet();
    public final String name;
    public final String flag;

    public DevFeature(String name, String flag)
    {
        this.name = name;
        this.flag = flag;
        instances.add(this);
    }

    public boolean isEnabled()
    {
        HashSet enabledFlags = m4.a;
        String flag = this.flag;
        if (!enabledFlags.contains(flag)) {
            // Debug builds also accept the flag with a ":dev" suffix.
            String buildType = Build.TYPE;
            // Other build types, such as "user", return false here, so the ":dev" variant is
            // checked only on eng and userdebug builds.
            if (!"eng".equals(buildType) && !"userdebug".equals(buildType)) {
                return false;
            }
            if (!enabledFlags.contains(flag + ":dev")) {
                return false;
            }
        }
        return true;
    }

    public abstract boolean isAvailable();
}
