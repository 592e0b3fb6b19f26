/*
 * Static helpers for tree elements. resolveHolder returns the element owner's holder, or a fresh
 * empty holder when there is no owner. streamOf turns a typed tree iterator into a sequential
 * Stream.
 */
package unnamed;

import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class StreamHelper implements BaseContract {
    public static final FallbackEncoder DEFAULT_INSTANCE = new FallbackEncoder(2);

    public static ElementHolder resolveHolder(TreeElement element) {
        OwnerElement owner = element.getOwner();
        if (owner != null) {
            return owner.holder;
        }
        // Without an owner, each call returns a new holder wrapping a new EmptyElement, so two
        // such results are distinct objects.
        return new ElementHolder(new EmptyElement());
    }

    public static Stream streamOf(TreeElement element,
                                  Class cls) {
        return StreamSupport.stream(
            Spliterators.spliteratorUnknownSize(
                new TypedTreeIterator(element, cls),
                1 | 16 | 256),
            false);
    }
}
