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
     * @param _class The first class of the key.
     * @param _firstConcrete The second class of the key.
     * @param _secondConcrete The third class of the key.
     * @param decodeAdapter The value to store, may be null.
     */
    public final void putAdapter(Class _class, Class _firstConcrete, Class _secondConcrete,
                                 LoadPath decodeAdapter) {
        synchronized (entries) {
            entries.put(new MultiClassKey(_class, _firstConcrete, _secondConcrete),
                    decodeAdapter == null ? DEFAULT_VALUE : decodeAdapter);
        }
    }
}
