/*
 * With accessOrder true, each get moves its entry to the end, so iteration runs from least to most
 * recently used.
 */
package hls;

import java.util.LinkedHashMap;

/** The encryption keys cached by uri. */
public class KeyCacheMap extends LinkedHashMap<Object, Object> {
    public KeyCacheMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
