package cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * Caches values by a key of three classes.
 */
public final class AdapterCache {
    /**
     * The cached values by their key.
     */
    public final androidx.collection.ArrayMap entries = new androidx.collection.ArrayMap();
    /**
     * An atomic reference held by this cache.
     */
    public final AtomicReference ref = new AtomicReference<>();
    /**
     * The value stored in place of a null value.
     */
    public static final LoadPath DEFAULT_VALUE = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    /**
     * Stores the value under a key made of the three classes; a null value is stored as {@link #DEFAULT_VALUE}.
     * @param dataClass The first class of the key.
     * @param resourceClass The second class of the key.
     * @param transcodeClass The third class of the key.
     * @param loadPath The value to store, may be null.
     */
    public final void putAdapter(Class dataClass, Class resourceClass, Class transcodeClass,
                                 LoadPath loadPath) {
        // ArrayMap is not thread-safe, so every write holds the map's own lock. Any reader of
        // entries must lock on the same object.
        synchronized (entries) {
            // A new key is built per call and matches existing keys by its three classes. Because
            // a null value is swapped for DEFAULT_VALUE, the map never holds a null value.
            entries.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    loadPath == null ? DEFAULT_VALUE : loadPath);
        }
    }
}
