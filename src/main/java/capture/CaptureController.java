/*
 * Stores only the most recent error: each report overwrites both the code and the message, and
 * earlier errors are not kept.
 */
package capture;

/** Keeps the last error reported to it. */
public class CaptureController {
    public int errorCode;
    public String errorMessage;

    public static void reportError(CaptureController controller, int code, String message) {
        controller.errorCode = code;
        controller.errorMessage = message;
    }
}
