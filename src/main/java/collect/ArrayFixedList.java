/*
 * Reads elements straight from the array it is given, so its size is that array's length.
 */
package collect;

/** A FixedList over an array. */
public final class ArrayFixedList<E> extends FixedList<E> {
    /**
     * A single raw empty list, shared and returned for any element type.
     */
    public static final ArrayFixedList EMPTY = new ArrayFixedList(new Object[0]);

    private final Object[] elements;

    ArrayFixedList(Object[] elements) {
        this.elements = elements;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException.
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
