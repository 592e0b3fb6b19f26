package unnamed;

import java.lang.reflect.Method;

/** Calls a no-argument getter by name through reflection, with a fallback when that fails. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Object invokeGetter(Object target, String methodName, Object fallback) {
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (Exception e) {
            return fallback;
        }
    }
}
