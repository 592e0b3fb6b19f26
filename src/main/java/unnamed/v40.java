package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/** Kotlin's Reflection holder: its reflection factory. */
public final class v40 {
    public static final ReflectionFactory a = new ReflectionFactory();
}
