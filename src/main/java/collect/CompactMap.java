/*
 * Stores each key at an even index and its value at the next odd index. It looks up by a linear
 * scan over the first size pairs. Both get and the key iterator read only those pairs, so any
 * entries past size are ignored.
 */
package collect;

import java.util.Iterator;

/** An immutable map over alternating keys and values, in their order. */
public final class CompactMap<K, V> {
    private final Object[] keysAndValues;
    private final int size;

    private CompactMap(int size, Object[] keysAndValues) {
        this.size = size;
        this.keysAndValues = keysAndValues;
    }

    /** The first n pairs of keysAndValues; the last argument is unused and passed null. */
    public static <K, V> CompactMap<K, V> create(int n, Object[] keysAndValues, Object unused) {
        // The array is kept as given rather than copied, so later writes to it show through the
        // map.
        return new CompactMap<>(n, keysAndValues);
    }

    /** The key's value, null when absent. */
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        // Lookup time grows with size, and with duplicate keys the first pair wins. Matching calls
        // the stored key's equals, so stored keys must not be null.
        for (int i = 0; i < size; i++) {
            if (keysAndValues[2 * i].equals(key)) {
                return (V) keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    /**
     * Each call makes a fresh view that holds no state of its own.
     */
    public KeySet keySet() {
        return new KeySet();
    }

    /** The keys in their order. */
    public final class KeySet {
        @SuppressWarnings("unchecked")
        public Iterator<K> unmodifiableIterator() {
            return new Iterator<K>() {
                private int index;

                @Override
                public boolean hasNext() {
                    return index < size;
                }

                @Override
                public K next() {
                    // With size 2, successive calls read keysAndValues[0] and then [2]; callers
                    // must check hasNext before each call.
                    return (K) keysAndValues[2 * index++];
                }
            };
        }
    }
}
