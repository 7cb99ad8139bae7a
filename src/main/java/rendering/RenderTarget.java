/*
 * A one-method callback; the test's job type 26 calls update on it once.
 */
package rendering;

/** Something redrawn on request. */
public interface RenderTarget {
    void update();
}
