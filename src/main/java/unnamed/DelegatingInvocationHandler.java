/*
 * Forwards each proxy call to a target object by reflection: it looks up the method's declaring
 * type by name through the target's own class loader, finds the method with the same name and
 * parameter types there, and invokes it on the target. Anything the target throws is rethrown
 * unchanged.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingInvocationHandler implements InvocationHandler {
    public final Object target;

    public DelegatingInvocationHandler(DelegateTarget delegate) {
        this.target = delegate;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object obj = this.target;
        ClassLoader classLoader = obj.getClass().getClassLoader();
        try {
            // Only methods declared directly on that class are found, not inherited ones.
            return Class.forName(method.getDeclaringClass().getName(), true, classLoader).getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(obj, args);
        } catch (InvocationTargetException e2) {
            // Unwrapping rethrows the target's own exception, so callers never see the reflection
            // wrapper.
            throw e2.getTargetException();
        } catch (ReflectiveOperationException e3) {
            throw new RuntimeException("Reflection failed for method " + String.valueOf(method), e3);
        }
    }
}
