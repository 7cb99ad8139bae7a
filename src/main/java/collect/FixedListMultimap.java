/*
 * Looks up a key's list in a CompactMap and substitutes the shared empty list for a missing key or
 * a null value, so get never returns null.
 */
package collect;

/** Keys each with a FixedList of values. */
public final class FixedListMultimap<K, V> {
    public final CompactMap<K, FixedList<V>> map;

    public FixedListMultimap(CompactMap<K, FixedList<V>> map) {
        this.map = map;
    }

    /** The key's values, empty when it has none. */
    public FixedList<V> get(K key) {
        FixedList<V> values = map.get(key);
        return values == null ? ArrayFixedList.EMPTY : values;
    }
}
