/*
 * Holds one Session in a public field, which stays null until it is set.
 */
package sessions;

/** Holds the current session. */
public class SessionOwner {
    public Session session;
}
