/*
 * hs0 subtype that passes its UUID, js0 spec and set to the parent.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class UuidDrmSessionManager extends hs0 {
  public UuidDrmSessionManager(UUID uuid, js0 spec, Set set) {
    super(uuid, spec, set);
  }
}
