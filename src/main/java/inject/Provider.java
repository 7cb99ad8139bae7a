/*
 * One method returning an Object; it says nothing of whether the values are shared.
 */
package inject;

public interface Provider {
    Object get();
}
