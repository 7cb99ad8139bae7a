/*
 * Receives two separate int values through two callbacks.
 */
package widget;

public interface IntValueListener {
    void onValue(int value);

    void onSecondValue(int value);
}
