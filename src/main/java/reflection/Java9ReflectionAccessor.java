package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * Java 9 及以上使用的 ReflectionAccessor
 */
public final class Java9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public final void makeAccessible(AccessibleObject ao) {
    }
}
