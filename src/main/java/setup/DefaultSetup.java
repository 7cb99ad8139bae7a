/*
 * An empty class with no state or behavior of its own.
 */
package setup;

public class DefaultSetup {
}
