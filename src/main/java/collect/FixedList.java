/*
 * Copies a collection's elements into an array-backed list at call time, so later changes to the
 * source don't show. The mutators inherited from AbstractList throw UnsupportedOperationException.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

/** A list that can't be changed. */
public abstract class FixedList<E> extends AbstractList<E> {
    public static <E> FixedList<E> copyOf(Collection<? extends E> elements) {
        return new ArrayFixedList<>(elements.toArray());
    }
}
