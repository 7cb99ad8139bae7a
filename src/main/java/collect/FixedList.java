package collect;

import java.util.AbstractList;
import java.util.Collection;

/** A list that can't be changed. */
public abstract class FixedList<E> extends AbstractList<E> {
    // Not ArrayFixedList.EMPTY: when ArrayFixedList initializes first, that field is still null here.
    public static final IndexedListIterator EMPTY_ITERATOR = new IndexedListIterator(new ArrayFixedList(new Object[0]), 0);

    public static <E> FixedList<E> copyOf(Collection<? extends E> elements) {
        return new ArrayFixedList<>(elements.toArray());
    }
}
