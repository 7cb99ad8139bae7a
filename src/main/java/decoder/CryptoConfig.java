/*
 * An empty class with no state or behaviour of its own.
 */
package decoder;

public class CryptoConfig {
}
