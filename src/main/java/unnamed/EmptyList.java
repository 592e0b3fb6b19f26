package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Holder of Kotlin's shared empty list (kotlin.collections.EmptyList.INSTANCE, the value of
 * emptyList()). INSTANCE and k are two names for the same object.
 */
public final class EmptyList {

    public static final List INSTANCE = CollectionsKt.emptyList();

    public static final List k = INSTANCE;

    private EmptyList() {
    }
}
