package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * The legacy version of ReflectionAccessor, used before Java 9.
 */
public final class LegacyReflectionAccessor extends ReflectionAccessor {
    /**
     * Calls setAccessible(true) on the object directly.
     */
    @Override
    public final void makeAccessible(AccessibleObject ao) {
        // This can throw a SecurityException if a security manager refuses the change.
        ao.setAccessible(true);
    }
}
