/*
 * Abstract base for keys that implement KeyInterface and are Java-serializable.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializableKey implements KeyInterface, Serializable {
}
