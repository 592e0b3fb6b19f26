/*
 * Maps each index by forwarding it to the static delegate shared through IntMapperBase.
 */
package unnamed;

import java.io.Serializable;

public final class DelegatingIntMapper extends IntMapperBase implements Serializable {
    @Override
    public int mapIndex(int index) {
        return IntMapperBase.delegate.mapIndex(index);
    }
}
