package reflection;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflective members accessible in a way that depends on the running Java version.
 */
public abstract class ReflectionAccessor {
    /**
     * The accessor chosen by the major Java version: the legacy one below 9, otherwise the Java 9 one.
     */
    public static final ReflectionAccessor INSTANCE =
            JavaVersion.getMajorJavaVersion() < 9 ? new LegacyReflectionAccessor() : new Java9ReflectionAccessor();

    /**
     * The subclass is picked once, when the class initializes. Callers go through INSTANCE.
     */
    public abstract void makeAccessible(AccessibleObject ao);
}
