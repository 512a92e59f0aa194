package cache;

import handlers.KeyHandler;

/**
 * Pairs a raw type with its key handler.
 */
public final class RawTypeKey {
    /**
     * The raw type.
     */
    public final Class rawType;
    /**
     * The handler stored for the raw type.
     */
    public final KeyHandler key;

    /**
     * The constructor of RawTypeKey.
     * @param rawType The raw type.
     * @param key The handler stored for the raw type.
     */
    public RawTypeKey(Class rawType, KeyHandler key) {
        // Both fields are final and never checked for null. Instances compare by identity.
        this.rawType = rawType;
        this.key = key;
    }
}
