/*
 * A session that reports whether it is active and can be closed; the test's job type 23 closes it
 * only when it is active.
 */
package sessions;

public interface Session {
    boolean isActive();

    void close();
}
