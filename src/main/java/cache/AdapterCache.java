package cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import key.ClassTripleKey;

import pipeline.ConversionPath;
import pipeline.ConversionStep;

/**
 * Caches values by a key of three classes.
 */
public final class AdapterCache {
    /**
     * The cached values by their key.
     */
    public final collection.SimpleMap entries = new collection.SimpleMap();
    /**
     * An atomic reference held by this cache.
     */
    public final AtomicReference ref = new AtomicReference<>();
    /**
     * The value stored in place of a null value.
     */
    public static final ConversionPath DEFAULT_VALUE = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.emptyList(), new convert.StepConverter(0), null)), null);
    /**
     * Stores the value under a key made of the three classes; a null value is stored as {@link #DEFAULT_VALUE}.
     * @param _class The first class of the key.
     * @param _firstConcrete The second class of the key.
     * @param _secondConcrete The third class of the key.
     * @param decodeAdapter The value to store, may be null.
     */
    public final void putAdapter(Class _class, Class _firstConcrete, Class _secondConcrete,
                                 ConversionPath decodeAdapter) {
        synchronized (entries) {
            entries.put(new ClassTripleKey(_class, _firstConcrete, _secondConcrete),
                    decodeAdapter == null ? DEFAULT_VALUE : decodeAdapter);
        }
    }
}
