/*
 * Collects elements in order and copies them into a new fixed list on each build, so adding
 * afterwards leaves lists already built unchanged.
 */
package collect;

import java.util.ArrayList;

public final class FixedListBuilder<E> {
    private final ArrayList<E> elements;

    public FixedListBuilder(int expectedSize) {
        elements = new ArrayList<>(expectedSize);
    }

    public FixedListBuilder<E> add(E element) {
        elements.add(element);
        return this;
    }

    public ArrayFixedList<E> build() {
        return new ArrayFixedList<>(elements.toArray());
    }
}
