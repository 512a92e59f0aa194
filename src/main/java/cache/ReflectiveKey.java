package cache;

import handlers.ProviderHandler;

/**
 * Pairs a raw type with its provider handler.
 */
public final class ReflectiveKey {
    public final Class rawType;
    public final ProviderHandler provider;
    /**
     * The fields are final, assigned once, and not checked for null.
     */
    public ReflectiveKey(Class rawType, ProviderHandler provider) {
        this.rawType = rawType;
        this.provider = provider;
    }
}
