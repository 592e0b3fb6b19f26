package unnamed;

import java.util.Set;
import java.util.UUID;

/** A DRM session manager for one scheme UUID, with its spec and set of options. */
public abstract class hs0 {
    public final UUID uuid;
    public final js0 spec;
    public final Set options;

    public hs0(UUID uuid, js0 spec, Set options) {
        this.uuid = uuid;
        this.spec = spec;
        this.options = options;
    }
}
