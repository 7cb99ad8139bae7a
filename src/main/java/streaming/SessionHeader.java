/*
 * The result of MessageUtil.parseSessionHeader: a session id and a timeout in milliseconds.
 */
package streaming;

public class SessionHeader {
    public Object sessionId;
    public long timeoutMs;
}
