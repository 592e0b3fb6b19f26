package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/** Helpers for java.lang.reflect types, as WildcardTypeImpl uses them. */
public final class TypeUtil {
    public static final Type[] EMPTY_TYPES = new Type[0];

    private TypeUtil() {
    }

    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class && ((Class) type).isPrimitive()) {
            throw new IllegalArgumentException("Primitive type is not allowed");
        }
    }

    /** The type in a form that compares equal to equal types; plain types are already so. */
    public static Type canonicalize(Type type) {
        return type;
    }

    public static boolean equalsWildcard(WildcardType a, WildcardType b) {
        return Arrays.equals(a.getUpperBounds(), b.getUpperBounds()) && Arrays.equals(a.getLowerBounds(), b.getLowerBounds());
    }

    public static String typeName(Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }
}
