/*
 * A checked exception that carries a message and its underlying cause; create is a static
 * shorthand for the constructor.
 */
package common;

/** Thrown when a message or a header can't be parsed. */
public class ParsingException extends Exception {
    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParsingException create(String message, Throwable cause) {
        return new ParsingException(message, cause);
    }
}
